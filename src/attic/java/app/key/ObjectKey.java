/*
 * Wraps an object as a cache key. Equality and hash code defer to the wrapped object, while the
 * disk cache digest is fed the bytes of its toString text in Key2.CHARSET.
 */
package app.key;

import strings.pool.MessageKeys;

import java.security.MessageDigest;

import checks.NullChecks;

import cache.Key2;

public final class ObjectKey implements Key2 {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here lets updateDiskCacheKey, equals, hashCode and toString use object
        // without checks.
        NullChecks.checkNotNull(MessageKeys.objectNullMessage, object);
        this.object = object;
    }

    @Override // Key2
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest sees only the text form, so two objects that print the same feed the same
        // bytes.
        messageDigest.update(this.object.toString().getBytes(Key2.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ObjectKey) && this.object.equals(((ObjectKey) obj).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
