// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity (SRG names).
package net.minecraft.world.entity;

import net.minecraft.network.syncher.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeHooks;

/**
 * Stub with a fixed maximum health of 20, not read from attributes.
 */
public abstract class LivingEntity extends Entity {
	/** Must stay the first static EntityDataAccessor<Float> declared here, as in vanilla (found by reflection). */
	private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class);
	public int f_20916_, f_20919_;
	public float f_20885_, f_20886_;
	protected boolean f_20890_;
	private float lastHurt, hurtDir;
	private final CombatTracker combat = new CombatTracker(this);
	private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};

	protected LivingEntity(Level level, float width, float height) {
		super(level, width, height);
		m_21153_(m_21233_());
	}

	protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH_ID, 1f); }
	public float m_21233_() { return 20f; }
	public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }
	public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0f, Math.min(health, m_21233_()))); }
	public boolean m_21224_() { return m_21223_() <= 0f; }
	public boolean m_6084_() { return !m_213877_() && !m_21224_(); }
	public float m_264297_() { return hurtDir; }
	public CombatTracker m_21231_() { return combat; }
	public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
	public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
	public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
	public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

	/**
	 * Skips the game's armor, shields, knockback and Forge attack and hurt events; only the
	 * cooldown and health change.
	 */
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_6673_(source) || m_9236_().f_46443_ || m_21224_() || f_19802_ > 10 && amount <= lastHurt) return false;
		if (source.m_7639_() != null) hurtDir = (float) Math.toDegrees(Math.atan2(source.m_7639_().m_20189_() - m_20189_(), source.m_7639_().m_20185_() - m_20185_())) - m_146908_();
		float dealt = f_19802_ > 10 ? amount - lastHurt : amount;
		if (f_19802_ <= 10) {
			f_19802_ = 20;
			f_20916_ = 10;
		}
		lastHurt = amount;
		combat.m_289194_(source, dealt);
		m_21153_(m_21223_() - dealt);
		if (m_21224_()) m_6667_(source);
		return true;
	}

	/**
	 * Only sets the dead flag; the game also drops loot and broadcasts the death.
	 */
	public void m_6667_(DamageSource source) {
		if (!ForgeHooks.onLivingDeath(this, source) && !m_213877_()) f_20890_ = true;
	}

	public void m_8119_() {
		super.m_8119_();
		f_20886_ = f_20885_;
		if (f_20916_ > 0) f_20916_--;
		if (m_21224_()) m_6153_();
	}

	protected void m_6153_() {
		if (++f_20919_ >= 20) m_142687_(Entity.RemovalReason.KILLED);
	}
}
