// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (SRG names).
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.*;
import net.minecraftforge.entity.PartEntity;

/**
 * Stub entity sized by the width and height passed in, not by an entity type.
 */
public abstract class Entity {
	private static final AtomicInteger f_19843_ = new AtomicInteger();
	private int id = f_19843_.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private Level level;
	private Vec3 position;
	private AABB bb;
	private final float width, height;
	private float yRot, xRot;
	public float f_19859_, f_19860_;
	public int f_19797_, f_19802_;
	private final List<Entity> passengers = new ArrayList<>();
	private Entity vehicle;
	/** Found by type through reflection: non-static, the reason non-final, the callback never null. */
	private Entity.RemovalReason removalReason;
	private EntityInLevelCallback levelCallback = EntityInLevelCallback.f_156799_;
	protected final SynchedEntityData f_19804_ = new SynchedEntityData(this);

	protected Entity(Level level, float width, float height) {
		this.level = level;
		this.width = width;
		this.height = height;
		m_8097_();
		m_6034_(0, 0, 0);
	}

	protected void m_8097_() {}
	public Level m_9236_() { return level; }
	public void m_284535_(Level level) { this.level = level; }
	public int m_19879_() { return id; }
	public void m_20234_(int id) { this.id = id; }
	public UUID m_20148_() { return uuid; }
	public void m_20084_(UUID uuid) { this.uuid = uuid; }
	public SynchedEntityData m_20088_() { return f_19804_; }
	/**
	 * Gives the simple class name, where the game uses a custom name or the type's description.
	 */
	public Component m_7755_() { return Component.m_237113_(getClass().getSimpleName()); }
	public Vec3 m_20182_() { return position; }
	public double m_20185_() { return position.f_82479_; }
	public double m_20186_() { return position.f_82480_; }
	public double m_20189_() { return position.f_82481_; }
	public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }
	public AABB m_20191_() { return bb; }

	public void m_6034_(double x, double y, double z) {
		position = new Vec3(x, y, z);
		bb = new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
		levelCallback.m_142044_();
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		f_19859_ = this.yRot = yRot;
		f_19860_ = this.xRot = xRot;
		m_6034_(x, y, z);
	}

	public float m_146908_() { return yRot; }
	public float m_146909_() { return xRot; }
	public void m_146922_(float yRot) { this.yRot = yRot; }
	public void m_146926_(float xRot) { this.xRot = xRot; }
	public float m_5675_(float partial) { return partial == 1f ? yRot : Mth.m_14179_(partial, f_19859_, yRot); }
	public float m_5686_(float partial) { return partial == 1f ? xRot : Mth.m_14179_(partial, f_19860_, xRot); }

	/**
	 * Only stores the last rotation and counts down the hurt cooldown; the game's tick also
	 * handles fire, water and portals.
	 */
	public void m_8119_() {
		f_19859_ = yRot;
		f_19860_ = xRot;
		if (f_19802_ > 0) f_19802_--;
	}

	/**
	 * Only removal gives immunity here; the game also honours the invulnerable flag and fire
	 * immunity.
	 */
	public boolean m_6673_(DamageSource source) { return m_213877_(); }
	public boolean m_6469_(DamageSource source, float amount) { return false; }
	public boolean m_6084_() { return !m_213877_(); }
	public boolean m_5833_() { return false; }
	public List<Entity> m_20197_() { return List.copyOf(passengers); }
	public Entity m_20202_() { return vehicle; }

	public Iterable<Entity> m_146897_() {
		List<Entity> all = new ArrayList<>();
		for (Entity p : passengers) {
			all.add(p);
			p.m_146897_().forEach(all::add);
		}
		return all;
	}

	/**
	 * Refuses while already riding and checks cycles only one step up, where the game dismounts
	 * first and walks the whole chain.
	 */
	public boolean m_20329_(Entity vehicle) {
		if (vehicle == this || this.vehicle != null || vehicle.vehicle == this) return false;
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		return true;
	}

	public void m_8127_() {
		if (vehicle != null) vehicle.passengers.remove(this);
		vehicle = null;
	}

	public boolean m_213877_() { return removalReason != null; }
	public void m_142687_(Entity.RemovalReason reason) { m_142467_(reason); }
	public void m_146870_() { m_142687_(Entity.RemovalReason.DISCARDED); }

	public void m_142467_(Entity.RemovalReason reason) {
		if (removalReason == null) removalReason = reason;
		if (removalReason.m_146965_()) m_8127_();
		m_20197_().forEach(Entity::m_8127_);
		levelCallback.m_142472_(reason);
	}

	public void m_141960_(EntityInLevelCallback callback) { levelCallback = callback; }
	public boolean isMultipartEntity() { return false; }
	public PartEntity<?>[] getParts() { return null; }
	public String toString() { return getClass().getSimpleName() + "[" + id + " at " + position + "]"; }

	public enum RemovalReason {
		KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

		private final boolean destroy;

		RemovalReason(boolean destroy) { this.destroy = destroy; }

		public boolean m_146965_() { return destroy; }
	}
}
