/*
 * Builds one new registry from the glide argument's fields and context, then feeds it header
 * parsers, decoders, loader factories, encoders and transcoders for InputStream, ByteBuffer, file
 * descriptor, File, Uri, Integer resource, String, URL, byte[] and Bitmap sources. Several
 * decoders are built once and shared, so the Bitmap decoders chosen early are also the ones
 * wrapped for BitmapDrawable and GifImage input flows through a single buffer decoder. What gets
 * passed depends on three runtime checks: a key in options.values, a build fingerprint of
 * robolectric, and SDK level 29 or higher. Calls run in source order, and the method ends by
 * requiring the module list to be empty.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.camera.constants.StringConstants;
import assets.AssetLoaderFactory;
import bitmaps.BitmapEncoder;
import bitmaps.BitmapSampler;
import bitmaps.DefaultHeaderParser;
import bitmaps.DirectBitmapDecoder;
import bitmaps.IdentityDecoder;
import bitmaps.MediaFrameDecoder;
import bitmaps.SampledBitmapDecoder;
import bitmaps.SecondaryHeaderParser;
import bitmaps.SequenceFrameDecoder;
import bitmaps.WrappingDecoder;
import callbacks.AssetSource;
import codec.BitmapBytesTranscoder;
import common.SwitchObject;
import decoders.ResourceDecoder;
import drawables.AnimatedDrawableDecoder;
import drawables.UriDrawableDecoder;
import errors.ErrorFactory;
import frames.FrameSequence;
import gif.GifBufferDecoder;
import gif.GifEncoder;
import gif.GifImage;
import gif.GifStreamDecoder;
import loaders.SourceFactory;
import media.TypedUriLoaderFactory;
import models.ContentLoaderFactory;
import models.FileLoaderFactory;
import models.ModelFactory;
import models.RemoteModel;
import models.ResourceLoaderFactory;
import resolvers.ContextLoaderFactory;
import support.ComponentBundle;
import transcoders.GifBytesTranscoder;
import transport.runtime.CompositeTranscoder;
import transport.runtime.ContextBoundFactory;
import video.BufferSource;

public abstract class RegistryFactory {
    public static com.bumptech.glide.h_2 buildRegistry(
            final com.bumptech.glide.b_2 glide,
            final ArrayList arrayList
    ) {
        var bitmapPool = glide.V;
        var glideContext = glide.X;

        // The resources, content resolver and asset manager used below all come from this
        // application context, so every context-bound loader built here shares it.
        var context = glideContext.getApplicationContext();
        var options = glideContext.h;

        // A fresh registry is created on each call; nothing built here is shared between two
        // calls.
        final com.bumptech.glide.h_2 registry = new com.bumptech.glide.h_2();

        var newImageHeaderParser = new DefaultHeaderParser();
        var imageHeaderParserRegistry = registry.g;
        // Each parser add holds the lock of registry.g on its own, so the default parser goes in
        // before the secondary one, as two separate locked steps.
        synchronized (imageHeaderParserRegistry) {
            imageHeaderParserRegistry.parsers.add(newImageHeaderParser);
        }
        var newImageHeaderParser2 = new SecondaryHeaderParser();
        var imageHeaderParserRegistry2 = registry.g;
        synchronized (imageHeaderParserRegistry2) {
            imageHeaderParserRegistry2.parsers.add(newImageHeaderParser2);
        }
        final Resources resources = context.getResources();

        // e() is called only after both parsers are added; its result is shared by the GIF buffer
        // decoder, both animated-drawable decoders and the GIF stream decoder.
        var imageHeaderParsers = registry.e();
        var arrayPool = glide.Y;
        var gifBufferDecoder = new GifBufferDecoder(
                context,
                imageHeaderParsers,
                bitmapPool,
                arrayPool
        );
        var parcelFileDescriptorBitmapDecoder = new MediaFrameDecoder(
                bitmapPool,
                new SourceFactory(11)
        );
        // This one sampler reads the display metrics once and is reused by the sampled ByteBuffer
        // and ParcelFileDescriptor decoders and the wrapping InputStream decoder, so all of them
        // scale the same way.
        var streamBitmapDecoder = new BitmapSampler(
                registry.e(),
                resources.getDisplayMetrics(),
                bitmapPool,
                arrayPool
        );

        ResourceDecoder byteBufferBitmapDecoder;
        ResourceDecoder streamBitmapDecoder2;
        // If options.values holds the c_2 class as a key, both Bitmap decoders become
        // DirectBitmapDecoder instances and bypass the sampler; otherwise both go through
        // streamBitmapDecoder. Each branch assigns both variables, which the Bitmap and
        // BitmapDrawable calls below depend on.
        if (((Map<?, ?>)options.values).containsKey(com.bumptech.glide.c_2.class)) {
            streamBitmapDecoder2 = new DirectBitmapDecoder(1);
            byteBufferBitmapDecoder = new DirectBitmapDecoder(0);
        } else {
            byteBufferBitmapDecoder = new SampledBitmapDecoder(streamBitmapDecoder, 0);
            streamBitmapDecoder2 = new WrappingDecoder(
                    streamBitmapDecoder,
                    2,
                    arrayPool
            );
        }

        // Two separate AnimatedDrawableDecoder instances are built, argument 1 for InputStream and
        // 0 for ByteBuffer, each over its own ComponentBundle sharing the same parsers and
        // arrayPool.
        var streamDrawableFactory = new AnimatedDrawableDecoder(
                1,
                new ComponentBundle(imageHeaderParsers, 10, arrayPool)
        );

        // This one tag string is passed with both Drawable decoders and both GifImage decoders, so
        // those four calls stay in the same bucket.
        final String tag = StringConstants.BUCKET_NAME;
        registry.d(
                tag,
                InputStream.class,
                Drawable.class,
                streamDrawableFactory
        );
        registry.d(
                tag,
                ByteBuffer.class,
                Drawable.class,
                new AnimatedDrawableDecoder(
                        0,
                        new ComponentBundle(
                                imageHeaderParsers,
                                10,
                                arrayPool
                        )
                )
        );

        // legacyUriDrawable is passed directly for Uri to Drawable and wrapped for Uri to Bitmap;
        // the two byte transcoders are each passed alone and again inside the composite Drawable
        // transcoder.
        var legacyUriDrawable = new UriDrawableDecoder(context);
        var bitmapEncoder = new BitmapEncoder(arrayPool);
        var bitmapToBytesTranscoder = new BitmapBytesTranscoder(2);
        var gifBytesTranscoder = new GifBytesTranscoder(1);
        final ContentResolver contentResolver = context.getContentResolver();

        // The two b calls pair ByteBuffer with ModelFactory(5) and InputStream with a SwitchObject
        // holding arrayPool, before any Bitmap decoder is passed.
        registry.b(
                ByteBuffer.class,
                new ModelFactory(
                        5
                )
        );
        registry.b(
                InputStream.class,
                new SwitchObject(
                        17,
                        arrayPool
                )
        );
        registry.d(
                "Bitmap",
                ByteBuffer.class,
                Bitmap.class,
                byteBufferBitmapDecoder
        );
        registry.d(
                "Bitmap",
                InputStream.class,
                Bitmap.class,
                streamBitmapDecoder2
        );
        // This sampled ParcelFileDescriptor decoder is skipped when Build.FINGERPRINT is
        // robolectric; the same source and result pair still gets
        // parcelFileDescriptorBitmapDecoder a few calls later, so it is never left without a
        // decoder.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.d(
                    "Bitmap",
                    ParcelFileDescriptor.class,
                    Bitmap.class,
                    new SampledBitmapDecoder(
                            streamBitmapDecoder,
                            1
                    )
            );
        }

        // AssetFileDescriptor input gets its own MediaFrameDecoder over the same bitmapPool,
        // separate from the ParcelFileDescriptor one.
        registry.d(
                "Bitmap",
                AssetFileDescriptor.class,
                Bitmap.class,
                new MediaFrameDecoder(
                        bitmapPool,
                        new AssetSource(11)
                )
        );
        // Passed on every device, so off Robolectric ParcelFileDescriptor to Bitmap receives two
        // decoders, the sampled one first.
        registry.d(
                "Bitmap",
                ParcelFileDescriptor.class,
                Bitmap.class,
                parcelFileDescriptorBitmapDecoder
        );
        // ModelFactory.IDENTITY pairs a class with itself; the same object is passed for Bitmap,
        // FrameSequence, File, Uri and Drawable.
        registry.a(
                Bitmap.class,
                Bitmap.class,
                ModelFactory.IDENTITY
        );
        registry.d(
                "Bitmap",
                Bitmap.class,
                Bitmap.class,
                new IdentityDecoder(
                        0
                )
        );
        // bitmapEncoder is passed here for Bitmap and again, wrapped with bitmapPool in a
        // ComponentBundle, for BitmapDrawable.
        registry.c(
                Bitmap.class,
                bitmapEncoder
        );
        // The three BitmapDrawable decoders wrap the very instances passed for Bitmap with
        // resources, so changing the branch on options.values changes both result types.
        registry.d(
                "BitmapDrawable",
                ByteBuffer.class,
                BitmapDrawable.class,
                new WrappingDecoder(
                        resources,
                        byteBufferBitmapDecoder
                )
        );
        registry.d(
                "BitmapDrawable",
                InputStream.class,
                BitmapDrawable.class,
                new WrappingDecoder(
                        resources,
                        streamBitmapDecoder2
                )
        );
        registry.d(
                "BitmapDrawable",
                ParcelFileDescriptor.class,
                BitmapDrawable.class,
                new WrappingDecoder(
                        resources,
                        parcelFileDescriptorBitmapDecoder
                )
        );
        registry.c(
                BitmapDrawable.class,
                new ComponentBundle(
                        bitmapPool,
                        4,
                        bitmapEncoder
                )
        );
        // GifStreamDecoder wraps gifBufferDecoder, so InputStream GIF input ends up in the same
        // decoder passed directly for ByteBuffer.
        registry.d(
                tag,
                InputStream.class,
                GifImage.class,
                new GifStreamDecoder(
                        imageHeaderParsers,
                        gifBufferDecoder,
                        arrayPool
                )
        );
        registry.d(
                tag,
                ByteBuffer.class,
                GifImage.class,
                gifBufferDecoder
        );
        registry.c(
                GifImage.class,
                new GifEncoder()
        );
        registry.a(
                FrameSequence.class,
                FrameSequence.class,
                ModelFactory.IDENTITY
        );
        registry.d(
                "Bitmap",
                FrameSequence.class,
                Bitmap.class,
                new SequenceFrameDecoder(bitmapPool)
        );
        // Uri entries under the legacy_append tag: the same legacyUriDrawable serves Drawable
        // directly and Bitmap through a WrappingDecoder with bitmapPool.
        registry.d(
                "legacy_append",
                Uri.class,
                Drawable.class,
                legacyUriDrawable
        );
        registry.d(
                "legacy_append",
                Uri.class,
                Bitmap.class,
                new WrappingDecoder(
                        legacyUriDrawable,
                        1,
                        bitmapPool
                )
        );
        // h receives three objects in order: h_2(2) here, m_2 with arrayPool, and h_2(1) only when
        // the fingerprint is not robolectric.
        registry.h(new com.bumptech.glide.load.data.h_2(2));
        registry.a(
                File.class, ByteBuffer.class,
                new ModelFactory(6)
        );
        // File to InputStream and File to ParcelFileDescriptor each wrap a ModelFactory in its own
        // FileLoaderFactory, while File to ByteBuffer is passed bare.
        registry.a(
                File.class, InputStream.class,
                new FileLoaderFactory(
                        new ModelFactory(
                                9
                        )
                )
        );
        registry.d(
                "legacy_append",
                File.class,
                File.class,
                new IdentityDecoder(2)
        );
        registry.a(
                File.class, ParcelFileDescriptor.class,
                new FileLoaderFactory(
                        new ModelFactory(
                                8
                        )
                )
        );
        registry.a(
                File.class, File.class,
                ModelFactory.IDENTITY
        );
        registry.h(new com.bumptech.glide.load.data.m_2(arrayPool));
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.h(new com.bumptech.glide.load.data.h_2(1));
        }
        var streamResourceLoader = new ContextLoaderFactory(context, 2, false);
        var fileDescriptorResourceLoader = new ContextLoaderFactory(context, 1, false);
        var drawableResourceLoader = new ContextBoundFactory(context, 1);
        // Each Integer loader is passed twice, for Integer.TYPE (int.class) and Integer.class, so
        // both class keys get the same instance.
        registry.a(Integer.TYPE, InputStream.class, streamResourceLoader);
        registry.a(Integer.class, InputStream.class, streamResourceLoader);
        registry.a(Integer.TYPE, AssetFileDescriptor.class, fileDescriptorResourceLoader);
        registry.a(Integer.class, AssetFileDescriptor.class, fileDescriptorResourceLoader);
        registry.a(Integer.TYPE, Drawable.class, drawableResourceLoader);
        registry.a(Integer.class, Drawable.class, drawableResourceLoader);
        // Uri to InputStream receives many factories across this method; they are passed in source
        // order, so moving one changes its place in the sequence.
        registry.a(
                Uri.class,
                InputStream.class,
                new ContextLoaderFactory(
                        context,
                        3,
                        false
                )
        );
        registry.a(
                Uri.class,
                AssetFileDescriptor.class,
                new ContextBoundFactory(
                        context,
                        3
                )
        );
        // Three resources-based loaders, again passed under both Integer.class and Integer.TYPE;
        // ResourceLoaderFactory takes 1 for Uri output and 0 for AssetFileDescriptor output.
        var resourceUriLoader = new ResourceLoaderFactory(resources, 1);
        var resourceFileDescriptorLoader = new ResourceLoaderFactory(resources, 0);
        var resourceStreamLoader = new SwitchObject(16, resources);
        registry.a(Integer.class, Uri.class, resourceUriLoader);
        registry.a(Integer.TYPE, Uri.class, resourceUriLoader);
        registry.a(Integer.class, AssetFileDescriptor.class, resourceFileDescriptorLoader);
        registry.a(Integer.TYPE, AssetFileDescriptor.class, resourceFileDescriptorLoader);
        registry.a(Integer.class, InputStream.class, resourceStreamLoader);
        registry.a(Integer.TYPE, InputStream.class, resourceStreamLoader);
        // String to InputStream receives two factories, SwitchObject(15) here and ModelFactory(13)
        // below, in that order.
        registry.a(
                String.class,
                InputStream.class,
                new SwitchObject(
                        15
                )
        );
        registry.a(
                Uri.class,
                InputStream.class,
                new SwitchObject(
                        15
                )
        );
        registry.a(
                String.class,
                InputStream.class,
                new ModelFactory(
                        13
                )
        );
        registry.a(
                String.class,
                ParcelFileDescriptor.class,
                new ModelFactory(
                        12
                )
        );
        registry.a(
                String.class,
                AssetFileDescriptor.class,
                new ModelFactory(
                        11
                )
        );
        // Both asset loaders are built from context.getAssets(), one for InputStream and one for
        // AssetFileDescriptor output.
        registry.a(
                Uri.class,
                InputStream.class,
                new AssetLoaderFactory(
                        context.getAssets()
                )
        );
        registry.a(
                Uri.class,
                AssetFileDescriptor.class,
                new SwitchObject(
                        14,
                        context.getAssets()
                )
        );
        registry.a(
                Uri.class,
                InputStream.class,
                new ContextLoaderFactory(
                        context,
                        4,
                        false
                )
        );
        registry.a(
                Uri.class,
                InputStream.class,
                new ContextBoundFactory(
                        context,
                        4
                )
        );
        // Only on SDK 29 or higher are the two TypedUriLoaderFactory instances passed, one per
        // output class; older devices rely on the other Uri factories.
        if (Build.VERSION.SDK_INT >= 29) {
            registry.a(
                    Uri.class,
                    InputStream.class,
                    new TypedUriLoaderFactory(
                            context,
                            InputStream.class
                    )
            );
            registry.a(
                    Uri.class,
                    ParcelFileDescriptor.class,
                    new TypedUriLoaderFactory(
                            context,
                            ParcelFileDescriptor.class
                    )
            );
        }
        // The content-resolver loaders cover all three Uri outputs: ContentLoaderFactory with 1
        // for InputStream and 0 for AssetFileDescriptor, and a SwitchObject for
        // ParcelFileDescriptor.
        registry.a(
                Uri.class,
                InputStream.class,
                new ContentLoaderFactory(
                        contentResolver,
                        1
                )
        );
        registry.a(
                Uri.class,
                ParcelFileDescriptor.class,
                new SwitchObject(
                        18,
                        contentResolver
                )
        );
        registry.a(
                Uri.class,
                AssetFileDescriptor.class,
                new ContentLoaderFactory(
                        contentResolver,
                        0
                )
        );
        registry.a(
                Uri.class,
                InputStream.class,
                new ModelFactory(
                        14
                )
        );
        registry.a(
                URL.class,
                InputStream.class,
                new SourceFactory(
                        9
                )
        );
        registry.a(
                Uri.class,
                File.class,
                new ContextBoundFactory(
                        context,
                        2
                )
        );
        registry.a(
                RemoteModel.class,
                InputStream.class,
                new SwitchObject(
                        23
                )
        );
        // byte[] sources get two separate factories, ModelFactory(2) for ByteBuffer output and
        // ModelFactory(4) for InputStream output.
        registry.a(
                byte[].class,
                ByteBuffer.class,
                new ModelFactory(
                        2
                )
        );
        registry.a(
                byte[].class,
                InputStream.class,
                new ModelFactory(
                        4
                )
        );
        registry.a(
                Uri.class,
                Uri.class,
                ModelFactory.IDENTITY
        );
        registry.a(
                Drawable.class,
                Drawable.class,
                ModelFactory.IDENTITY
        );
        registry.d(
                "legacy_append",
                Drawable.class,
                Drawable.class,
                new IdentityDecoder(
                        1
                )
        );
        // i takes a from-class, a to-class and a transcoder; Bitmap to BitmapDrawable uses a third
        // ResourceLoaderFactory, built with argument 2.
        registry.i(
                Bitmap.class,
                BitmapDrawable.class,
                new ResourceLoaderFactory(resources, 2)
        );
        registry.i(
                Bitmap.class,
                byte[].class,
                bitmapToBytesTranscoder
        );
        // The composite reuses bitmapPool and both byte transcoders, so Drawable to byte[] shares
        // instances with the Bitmap and GifImage byte[] transcoders.
        registry.i(
                Drawable.class,
                byte[].class,
                new CompositeTranscoder(
                        bitmapPool,
                        bitmapToBytesTranscoder,
                        gifBytesTranscoder,
                        29
                )
        );
        registry.i(
                GifImage.class,
                byte[].class,
                gifBytesTranscoder
        );
        // This ByteBuffer frame decoder is built last and serves both Bitmap output and, wrapped
        // with resources, BitmapDrawable output, after the earlier ByteBuffer decoders.
        var byteBufferFrameDecoder = new MediaFrameDecoder(
                bitmapPool,
                new BufferSource(11)
        );
        registry.d(
                "legacy_append",
                ByteBuffer.class,
                Bitmap.class,
                byteBufferFrameDecoder
        );
        registry.d(
                "legacy_append",
                ByteBuffer.class,
                BitmapDrawable.class,
                new WrappingDecoder(
                        resources,
                        byteBufferFrameDecoder
                )
        );
        // Any additional module in the list is rejected.
        final Iterator iterator = arrayList.iterator();
        // The registry is returned only for an empty list; any element makes the method throw
        // whatever ErrorFactory.forIterator returns, and every registration above has already run
        // by then.
        if (iterator.hasNext()) {
            throw ErrorFactory.forIterator(iterator);
        } else {
            return registry;
        }
    }
}
