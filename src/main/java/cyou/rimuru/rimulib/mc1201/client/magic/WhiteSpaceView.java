package cyou.rimuru.rimulib.mc1201.client.magic;

import org.joml.Vector3f;

/**
 * The sphere White Space's plates sit on, around the eye. Its frame is the view at open: x to the
 * right, y up, z ahead along the opening yaw, level with the horizon. Angles are degrees, yaw
 * relative to the opening view and pitch absolute (positive looks down), as {@link WhiteSpace#view}
 * gives them.
 */
final class WhiteSpaceView {

    private WhiteSpaceView() {
    }

    /** The point at {@code yaw}, {@code pitch} on a sphere of {@code radius}. */
    static Vector3f onSphere(float yaw, float pitch, float radius) {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new Vector3f((float) (Math.cos(p) * Math.sin(y)), (float) -Math.sin(p),
                (float) (Math.cos(p) * Math.cos(y))).mul(radius);
    }

    /** {yaw, pitch} that look at {@code at}; the inverse of {@link #onSphere}. */
    static float[] aim(Vector3f at) {
        return new float[] {
                (float) Math.toDegrees(Math.atan2(at.x, at.z)),
                (float) Math.toDegrees(-Math.atan2(at.y, Math.hypot(at.x, at.z))) };
    }
}
