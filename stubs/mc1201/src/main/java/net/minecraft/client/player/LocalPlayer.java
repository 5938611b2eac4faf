// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer (SRG names): the player this client plays.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** minecraft, connection, input. */
    protected final Minecraft f_108619_;
    public final ClientPacketListener f_108617_;
    public Input f_108618_;
    /** yBob, xBob, yBobO, xBobO: the hand's lag behind the view. */
    public float f_108585_;
    public float f_108586_;
    public float f_108587_;
    public float f_108588_;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, GameProfile profile, BlockPos pos) {
        super(level, pos, 0.0F, profile);
        this.f_108619_ = minecraft;
        this.f_108617_ = connection;
        this.f_108618_ = new KeyboardInput(minecraft.f_91066_);
    }

    /** tick, with aiStep's input and hand sway. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        f_108618_.m_214106_(false, 0.3F);
        f_108587_ = f_108585_;
        f_108588_ = f_108586_;
        f_108586_ += (m_146909_() - f_108586_) * 0.5F;
        f_108585_ += (m_146908_() - f_108585_) * 0.5F;
    }

    /** turn (Entity's), by a mouse delta: 0.15 degrees a unit, pitch kept within ±90. */
    public void m_19884_(double yRot, double xRot) {
        float dx = (float) xRot * 0.15F;
        float dy = (float) yRot * 0.15F;
        m_146926_(Mth.m_14036_(m_146909_() + dx, -90.0F, 90.0F));
        m_146922_(m_146908_() + dy);
        f_19860_ = Mth.m_14036_(f_19860_ + dx, -90.0F, 90.0F);
        f_19859_ += dy;
    }

    /** displayClientMessage: above the hotbar or in the chat. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) f_108619_.f_91065_.m_93063_(message, false);
        else f_108619_.f_91065_.m_93076_().m_93785_(message);
    }
}
