// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.PoseStack: the current pose only.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    private final Pose pose = new Pose(new Matrix4f());

    public Pose last() { return pose; }

    public record Pose(Matrix4f pose) {}
}
