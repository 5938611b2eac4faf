// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player (SRG names).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;

/**
 * Stub player: the off hand is kept apart from the inventory, not in its last slot as in the game.
 */
public abstract class Player extends LivingEntity {
	private final GameProfile profile;
	private final Inventory inventory = new Inventory(this);
	private GameType gameType = GameType.SURVIVAL;

	public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
		super(level, 0.6f, 1.8f);
		this.profile = profile;
		m_20084_(profile.getId());
		m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
	}

	public GameProfile m_36316_() { return profile; }
	public Inventory m_150109_() { return inventory; }
	public Component m_7755_() { return Component.m_237113_(profile.getName()); }
	public boolean m_7500_() { return gameType == GameType.CREATIVE; }
	public boolean m_5833_() { return gameType == GameType.SPECTATOR; }
	public boolean m_143403_(GameType type) { boolean changed = type != gameType; gameType = type; return changed; }
	public void m_5661_(Component message, boolean actionBar) {}

	/**
	 * The game rules on drowning, fall, fire and freezing damage are not checked here.
	 */
	public boolean m_6673_(DamageSource source) {
		return super.m_6673_(source) || (m_7500_() || m_5833_()) && !source.bypassesInvulnerability();
	}

	public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : super.m_21120_(hand); }

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND) inventory.m_6836_(inventory.f_35977_, stack);
		else super.m_21008_(hand, stack);
	}

	protected void m_6153_() { f_20919_++; }
}
