/*
 * Draws a pointer bitmap over its child content and moves it with D-pad keys, turning center/Enter
 * into synthesized mouse touches so a remote can click, long-press and drag. A direction press
 * sets cursorDirection and posts cursorUpdateRunnable. That runnable reposts itself and on each
 * pass accelerates the speed, moves and clamps the position, scrolls the first child near edges
 * and redraws. Releasing the center key removes the loop, and the next new direction starts it
 * again. Sizes come from the screen width in init, partly in companion fields shared by all
 * instances.
 */
package com.quanoro.application.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.os.SystemClock
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import com.quanoro.application.R
import com.quanoro.application.app.webview.NeptuneEngine
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@SuppressLint("CustomViewStyleable")
class CursorView : FrameLayout {
    /**
     * Shared by every CursorView; each init overwrites them from its screen width, so the last
     * instance initialised sets them for all.
     */
    companion object {
        var SCROLL_START_PADDING = 100
        var CURSOR_STROKE_WIDTH = 0f
        var CURSOR_RADIUS = 0
        var MAX_CURSOR_SPEED: Float = 0f
    }

    private lateinit var cursorBitmap: Bitmap
    private lateinit var scaledBitmap: Bitmap
    private var paint: Paint = Paint()
    private var cursorDirection: Point = Point(0, 0)
    private var cursorPosition: PointF = PointF(0f, 0f)
    private var cursorSpeed: PointF = PointF(0f, 0f)
    private var tmpPointF: PointF = PointF()
    private var lastCursorUpdate: Long = System.currentTimeMillis()
    private var callback: Callback? = null
    private var EFFECT_RADIUS = 0
    private var EFFECT_DIAMETER = 0
    /**
     * True between center-key down and up; while set, cursor movement also sends ACTION_MOVE, so
     * the press becomes a drag.
     */
    private var dpadCenterPressed = false
    private var isLongPressTriggered = false
    private var pendingLongPress: Runnable? = null
    /**
     * Only forces a redraw; it is queued when the cursor is idle or resized, and each update pass
     * removes it.
     */
    private var cursorHideRunnable: Runnable = Runnable {
        invalidate()
    }

    interface Callback {
        fun onUserInteraction()
    }

    /**
     * A null context fails at the non-null assertion before init runs.
     */
    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    private fun init() {
        // In the layout editor nothing is set up, scaledBitmap included, which is why dispatchDraw
        // checks the same flag.
        if (isInEditMode) {
            return
        }
        paint.isAntiAlias = true
        setWillNotDraw(false)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Integer division on the screen width; for 1920 px: radius 96, diameter 192, stroke 4,
        // cursor radius 17, max speed 76, scroll padding 128.
        EFFECT_RADIUS = size.x / 20
        EFFECT_DIAMETER = EFFECT_RADIUS * 2
        CURSOR_STROKE_WIDTH = (size.x / 400).toFloat()
        CURSOR_RADIUS = size.x / 110
        MAX_CURSOR_SPEED = (size.x / 25).toFloat()
        SCROLL_START_PADDING = size.x / 15
        initCursorBitmap()
    }

    private fun initCursorBitmap() {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        cursorBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_webview_cursor)
        val width: Int
        val height: Int

        // Both sides must exceed 1280x720, so 1920x1080 gets 32x48 while exactly 1280x720 gets
        // 21x32; scaling uses no filtering.
        if (screenWidth > 1280 && screenHeight > 720) {
            width = 32
            height = 48
        } else {
            width = 21
            height = 32
        }
        scaledBitmap = Bitmap.createScaledBitmap(cursorBitmap, width, height, false)
    }

    private fun updateCursorDirection(direction: Point) {
        // Start or update the auto-move.
        lastCursorUpdate = System.currentTimeMillis()
        // Held keys repeat ACTION_DOWN with the same direction, which leaves the running loop
        // alone; a new direction removes any queued pass before posting, so passes are not
        // doubled.
        if (cursorDirection != direction) {
            cursorDirection.set(direction.x, direction.y)
            handler?.removeCallbacks(cursorUpdateRunnable)
            handler?.post(cursorUpdateRunnable)
        }
    }

    private fun updateCursor() {
        val now = System.currentTimeMillis()
        val delta = now - lastCursorUpdate
        lastCursorUpdate = now

        // Speed grows 0.05 px per elapsed ms, with direction capped to ±1; after 16 ms that adds
        // 0.8, and each axis stops at ±MAX_CURSOR_SPEED.
        val acceleration = 0.05f * delta
        cursorSpeed.x = bound(
            cursorSpeed.x + bound(cursorDirection.x.toFloat(), 1f) * acceleration,
            MAX_CURSOR_SPEED
        )
        cursorSpeed.y = bound(
            cursorSpeed.y + bound(cursorDirection.y.toFloat(), 1f) * acceleration,
            MAX_CURSOR_SPEED
        )

        // Snapping tiny speeds to exactly zero lets the idle check below match by value.
        if (abs(cursorSpeed.x) < 0.1f) {
            cursorSpeed.x = 0f
        }

        if (abs(cursorSpeed.y) < 0.1f) {
            cursorSpeed.y = 0f
        }

        // Idle: queue a redraw and skip moving; cursorUpdateRunnable still reposts itself after
        // this returns.
        if (cursorDirection == Point(0, 0) && cursorSpeed == PointF(0f, 0f)) {
            handler?.postDelayed(cursorHideRunnable, 0)
            return
        }

        // The old position is kept so a MOVE is sent only if the cursor really moved; when clamped
        // at an edge it stays put and no MOVE goes out.
        tmpPointF.set(cursorPosition)
        cursorPosition.offset(cursorSpeed.x, cursorSpeed.y)
        clampCursorPosition()

        if (tmpPointF != cursorPosition && dpadCenterPressed) {
            dispatchMotionEvent(cursorPosition.x, cursorPosition.y, MotionEvent.ACTION_MOVE)
        }

        scrollIfNecessary()

    }

    /**
     * Clamps to [-bounds, bounds]: bound(3f, 1f) is 1f and bound(-90f, 76f) is -76f.
     */
    private fun bound(value: Float, bounds: Float): Float {
        return max(-bounds, min(value, bounds))
    }

    private fun clampCursorPosition() {
        // The bitmap's top-left corner is kept inside the view, at most width-1 and height-1.
        cursorPosition.x = cursorPosition.x.coerceIn(0f, (width - 1).toFloat())
        cursorPosition.y = cursorPosition.y.coerceIn(0f, (height - 1).toFloat())
    }

    /**
     * Drawn after the children, so the cursor sits on top; the bitmap's top-left is at
     * cursorPosition.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (isInEditMode) {
            return
        }
        canvas.drawBitmap(scaledBitmap, cursorPosition.x, cursorPosition.y, paint)
    }

    /**
     * Every touch reports interaction but is not consumed here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        callback?.onUserInteraction()
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        callback?.onUserInteraction()
        // BACK goes straight to the default dispatch; every other key is consumed by
        // handleKeyEvent.
        if (event.keyCode != KeyEvent.KEYCODE_BACK && handleKeyEvent(event)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun handleKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val handledKeys = setOf(
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER
        )

        if (keyCode in handledKeys) {
            if (keyCode == KeyEvent.KEYCODE_BACK) return false
            handleCenterKey(event)
            return true
        }

        // Any other key lands here and is consumed; a non-direction key maps to a zero direction.
        handleDirectionKeys(event, keyCode)
        return true
    }

    private fun handleCenterKey(event: KeyEvent) {
        // Looked up within this view's subtree by R.id.webView; the long click goes to that view.
        val neptuneEngine = findViewById<NeptuneEngine>(R.id.webView)

        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Auto-repeat downs are ignored, so one press sends one DOWN touch and starts one
                // long-press timer.
                if (event.repeatCount > 0) return
                dpadCenterPressed = true

                val longPressRunnable = Runnable {
                    // The flags stop it from firing after release or more than once per press.
                    if (dpadCenterPressed && !isLongPressTriggered) {
                        neptuneEngine.performLongClick()
                        isLongPressTriggered = true
                    }
                }

                handler?.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                pendingLongPress = longPressRunnable

                dispatchMotionEvent(cursorPosition.x, cursorPosition.y, MotionEvent.ACTION_DOWN)
            }

            KeyEvent.ACTION_UP -> {
                if (isLongPressTriggered) {
                    // Reset to safe offscreen position
                    dispatchMotionEvent(9999999f, cursorPosition.y, MotionEvent.ACTION_UP)
                } else {
                    // Normal click
                    dispatchMotionEvent(cursorPosition.x, cursorPosition.y, MotionEvent.ACTION_UP)
                }

                // Drops the pending long-press runnable, if any, and the cursor update loop, which
                // restarts on the next direction change.
                pendingLongPress?.let { handler?.removeCallbacks(it) }
                handler?.removeCallbacks(cursorUpdateRunnable)
                // Clears press state so the next center press starts fresh.
                pendingLongPress = null
                dpadCenterPressed = false
                isLongPressTriggered = false
            }
        }
    }

    /**
     * Builds a single-pointer mouse-tool touch in this view's coordinates and routes it through
     * dispatchTouchEvent to the children; each event gets a fresh downTime equal to its eventTime.
     */
    private fun dispatchMotionEvent(x: Float, y: Float, action: Int) {
        val now = SystemClock.uptimeMillis()
        val properties = MotionEvent.PointerProperties().apply {
            id = 0
            toolType = MotionEvent.TOOL_TYPE_MOUSE
        }

        val coords = MotionEvent.PointerCoords().apply {
            this.x = x
            this.y = y
            pressure = 1f
            size = 1f
        }

        // Zero meta and button state, precision 1 on both axes, and device, edge flags, source and
        // flags all 0.
        val motionEvent = MotionEvent.obtain(
            now, now, action, 1,
            arrayOf(properties), arrayOf(coords),
            0, 0, 1f, 1f, 0, 0,
            0, 0
        )

        dispatchTouchEvent(motionEvent)
    }

    private fun handleDirectionKeys(event: KeyEvent, keyCode: Int) {
        // Screen coordinates, so up is negative y.
        val position = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> Point(0, -1)
            KeyEvent.KEYCODE_DPAD_DOWN -> Point(0, 1)
            KeyEvent.KEYCODE_DPAD_LEFT -> Point(-1, 0)
            KeyEvent.KEYCODE_DPAD_RIGHT -> Point(1, 0)
            else -> Point(0, 0)
        }

        when (event.action) {
            KeyEvent.ACTION_DOWN -> updateCursorDirection(position)
            // Key up zeroes speed as well as direction, so the cursor halts at once instead of
            // coasting.
            KeyEvent.ACTION_UP -> resetCursorDirection()
        }
    }

    private fun resetCursorDirection() {
        cursorDirection.set(0, 0)
        cursorSpeed.set(0f, 0f)
    }

    /**
     * Scrolls the first child by the current speed only while the cursor is within the padding of
     * an edge and heading toward it; with height 1080 and padding 128, y above 952 and speed.y 10
     * gives scrollBy(0, 10).
     */
    private fun scrollIfNecessary() {
        val view = getChildAt(0)
        view?.let {
            if (cursorPosition.y > (height - SCROLL_START_PADDING)) {
                if (cursorSpeed.y > 0 && view.canScrollVertically(cursorSpeed.y.toInt())) {
                    view.scrollBy(0, cursorSpeed.y.toInt())
                }
            } else if (cursorPosition.y < SCROLL_START_PADDING) {
                if (cursorSpeed.y < 0 && view.canScrollVertically(cursorSpeed.y.toInt())) {
                    view.scrollBy(0, cursorSpeed.y.toInt())
                }
            }

            if (cursorPosition.x > (width - SCROLL_START_PADDING)) {
                if (cursorSpeed.x > 0 && view.canScrollHorizontally(cursorSpeed.x.toInt())) {
                    view.scrollBy(cursorSpeed.x.toInt(), 0)
                }
            } else if (cursorPosition.x < SCROLL_START_PADDING) {
                if (cursorSpeed.x < 0 && view.canScrollHorizontally(cursorSpeed.x.toInt())) {
                    view.scrollBy(cursorSpeed.x.toInt(), 0)
                }
            }
        }
    }

    /**
     * Reposts itself on each handler pass until removed; with no handler, as when detached,
     * nothing is posted.
     */
    private val cursorUpdateRunnable: Runnable = object : Runnable {
        override fun run() {
            handler?.removeCallbacks(cursorHideRunnable)
            updateCursor()
            invalidate()
            handler?.post(this)
        }
    }

    /**
     * Each size change puts the cursor back at the center, e.g. (960, 540) for 1920x1080.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isInEditMode) {
            return
        }

        cursorPosition.set(w / 2f, h / 2f)

        handler?.postDelayed(cursorHideRunnable, 0)
    }

    // Return true if the cursor should disappear, false otherwise.
    private fun isCursorDisappear(): Boolean {
        return false
    }

    /**
     * The callback hears every intercepted touch and every dispatched key, BACK included.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
