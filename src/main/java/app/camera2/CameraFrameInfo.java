/*
 * Getters for a frame's format, corners, rotation, bounding rectangle and identifier.
 */
package app.camera2;

import android.graphics.Point;
import android.graphics.Rect;

public interface CameraFrameInfo {

    int getFormat();

    Point[] getCorners();

    int getRotation();

    Rect getBounds();

    String getId();
}
