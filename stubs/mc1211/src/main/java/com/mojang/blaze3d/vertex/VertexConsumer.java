// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer setUv(float u, float v);
    VertexConsumer setColor(int color);
}
