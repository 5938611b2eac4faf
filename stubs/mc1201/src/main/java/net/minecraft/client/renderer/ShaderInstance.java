// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance (SRG names): reads a core shader's JSON and programs.
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance implements AutoCloseable {
    /** Stand-in only: the vertex and fragment program sources. */
    public final String vertexSource;
    public final String fragmentSource;

    /** Forge's overload: the shader {@code <namespace>:shaders/core/<path>.json} and the programs it names. */
    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat vertexFormat) throws IOException {
        JsonObject json;
        try (InputStream in = provider.m_215595_(core(location, ".json"))) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader " + location, e);
        }
        // Only the program sources are read; nothing is compiled, linked or given uniforms as in
        // the game.
        vertexSource = program(provider, json.get("vertex").getAsString(), ".vsh");
        fragmentSource = program(provider, json.get("fragment").getAsString(), ".fsh");
    }

    private static ResourceLocation core(ResourceLocation location, String extension) {
        return new ResourceLocation(location.m_135827_(), "shaders/core/" + location.m_135815_() + extension);
    }

    private static String program(ResourceProvider provider, String name, String extension) throws IOException {
        try (InputStream in = provider.m_215595_(core(new ResourceLocation(name), extension))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** apply, clear. */
    public void m_173363_() {
    }

    /**
     * Both of these do nothing here, while the game binds the program, samplers and uniforms in
     * apply and unbinds them in clear.
     */
    public void m_173362_() {
    }

    @Override
    public void close() {
    }
}
