// Stand-in for Minecraft 1.21.1's MultiBufferSource: the buffers a frame is drawn into, here a list of what
// was drawn and under which pose.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class MultiBufferSource {
    public final List<Draw> drawn = new ArrayList<>();

    public void draw(String what, Object subject, Matrix4f pose) {
        drawn.add(new Draw(what, subject, new Matrix4f(pose)));
    }

    public record Draw(String what, Object subject, Matrix4f pose) {
    }
}
