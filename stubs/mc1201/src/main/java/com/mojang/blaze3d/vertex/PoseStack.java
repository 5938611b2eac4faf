// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack (SRG names): the current transform.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    private final Pose pose = new Pose();

    /** last. */
    public Pose m_85850_() {
        return pose;
    }

    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();

        /** pose. */
        public Matrix4f m_252922_() {
            return pose;
        }
    }
}
