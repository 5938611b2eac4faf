/*
 * Exercises erasing the way another mod calls it. An ErasePolicy gives damage, two damage-type
 * keys, a hook and a mode; a Reaper built from it picks targets inside a Zone and erases them, and
 * later server ticks enforce the result. All tests share one world, each working at its own x far
 * from the others. One test replaces that world with a fresh one. A death listener cancels the
 * host player's death while swallow is set.
 */
package cyou.rimuru.rimulib.mc1201.erase;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.*;
import standin.forge.Host;

/** Erasing as a calling mod does it: a policy, a reaper and a zone. Each test works far from the others' wards. */
class ErasingTest {
    static final ResourceKey<DamageType> MAGIC = kind("magic"), KILL = kind("generic_kill");
    static Host host;
    static ServerLevel level;
    /**
     * Volatile because the death listener reads it while the tests write it.
     */
    static volatile boolean swallow;

    static ResourceKey<DamageType> kind(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }

    @BeforeAll
    static void start(@TempDir Path dir) {
        host = Host.start(dir.resolve("world"));
        level = host.server().m_129783_();
        // Only the host player's death is cancelled, and only while swallow is set.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent e) -> e.setCanceled(swallow && e.getEntity() == host.player()));
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    static ErasePolicy policy(ErasePolicy.Mode mode) {
        // Every policy built here does 100 damage and has a hook that returns false, so only the
        // mode varies.
        return new ErasePolicy(true, 100, MAGIC, KILL, (l, e, s) -> false, mode);
    }

    static <T extends Entity> T at(T e, double x, double z) {
        // The entity is positioned at y 64 before it is added, so it enters the level already in
        // place.
        e.m_6034_(x, 64, z);
        level.m_7967_(e);
        return e;
    }

    static Zombie zombie(double x, double z) {
        return at(new Zombie(level), x, z);
    }

    static ServerPlayer join(String name, double x) {
        // An extra player joined with no channels, whose packets are dropped.
        ServerPlayer p = host.server().join(name, Set.of(), packet -> {});
        p.m_7678_(x, 64, 0, 0, 0);
        return p;
    }

    @Test
    void aSweepTakesWhatTheZoneHoldsAndLeavesTheRest() {
        // in and the loose item lie within the radius-3 sphere at x 1000. out lies 10 away, and
        // dies is swept separately under KILL.
        Zombie in = zombie(1000, 0), out = zombie(1010, 0), dies = zombie(2000, 0);
        Entity loose = at(new ItemEntity(level, 0, 0, 0, ItemStack.f_41583_), 1001, 0);
        // Ticks so the new entities are in the level before the sweep.
        host.tick(3);
        // UNMAKE reports 2 entities taken: the zombie in the zone and the loose item.
        assertEquals(2, Reaper.of(policy(ErasePolicy.Mode.UNMAKE)).erase(level, Zone.sphere(new Vec3(1000, 64, 0), 3)));
        Reaper.of(policy(ErasePolicy.Mode.KILL)).erase(level, Zone.sphere(new Vec3(2000, 64, 0), 3));
        host.tick(3);
        // Unmade entities are removed and can no longer be found by UUID. The KILL target is only
        // dead, and out is untouched.
        assertTrue(in.m_213877_() && loose.m_213877_() && level.m_8791_(in.m_20148_()) == null);
        assertTrue(!dies.m_6084_() && out.m_6084_());
    }

    @Test
    void whatComesBackOrAppearsInTheWardIsUnmadeAgainAndClientsDropIt() {
        Zombie z = zombie(3000, 0);
        // An old multipart creature whose part, never ticked and so always of age 0, lies in the ward.
        EnderDragon old = at(new EnderDragon(level) {
            final PartEntity<?>[] parts = {new PartEntity<>(this, 1, 1) {}};
            @Override public boolean isMultipartEntity() { return true; }
            @Override public PartEntity<?>[] getParts() { return parts; }
        }, 3012, 0);
        // The part lies at 3010 while the dragon's body stays outside the radius-2 erase sphere.
        old.getParts()[0].m_6034_(3010, 64, 0);
        host.tick(3);
        var client = host.minecraft().f_91073_;
        // The client gets its own zombie under the same id, so removal on the client can be
        // checked.
        client.m_104627_(z.m_19879_(), new Zombie(client));
        Reaper.of(policy(ErasePolicy.Mode.UNMAKE)).erase(level, Zone.sphere(z.m_20182_(), 2));
        host.tick();
        assertNull(client.m_6815_(z.m_19879_()));
        Zombie back = new Zombie(level);
        back.m_20084_(z.m_20148_());
        back.f_19797_ = 2; // no newcomer: only the watch on its UUID catches it
        at(back, 3000, 0);
        // newcomer is a fresh entity near the ward. dropped is an item tied to the host player's
        // UUID.
        Zombie newcomer = zombie(3005, 0);
        ItemEntity dropped = at(new ItemEntity(level, 0, 0, 0, ItemStack.f_41583_), 3004, 0);
        dropped.m_32052_(host.player().m_20148_());
        host.tick();
        assertTrue(back.m_213877_() && newcomer.m_213877_());
        assertFalse(old.m_213877_() || dropped.m_213877_(), "what was there before, or a player dropped, stays");
    }

    @Test
    void underKillAVictimThatWillNotStayDeadIsHitAgainUntilSparedButNotOnTheNextServer(@TempDir Path dir) {
        int[] blows = {0};
        // Counts each hit in blows[0]. Its other two overrides keep it from staying dead or being
        // removed.
        Zombie undying = at(new Zombie(level) {
            @Override public boolean m_6469_(DamageSource source, float amount) { blows[0]++; return super.m_6469_(source, amount); }
            @Override public boolean m_6084_() { return !m_213877_(); }
            @Override public void m_142687_(RemovalReason reason) {}
        }, 4000, 0);
        Reaper reaper = Reaper.of(policy(ErasePolicy.Mode.KILL));
        reaper.erase(level, Zone.sphere(undying.m_20182_(), 2));
        // Over the next 3 ticks the victim is hit three more times, four rounds in all. For
        // example, 2 blows at first makes 8.
        int first = blows[0];
        host.tick(3);
        assertEquals(4 * first, blows[0]);
        // After that it is spared, and a later erase in the same place adds no blows.
        host.tick(3);
        reaper.erase(level, Zone.sphere(undying.m_20182_(), 2));
        assertEquals(4 * first, blows[0]);
        // The world is closed and another opened: its server counts ticks from 0 again.
        host.stop();
        host = Host.start(dir.resolve("next"));
        level = host.server().m_129783_();
        Zombie same = new Zombie(level);
        same.m_20084_(undying.m_20148_());
        // A zombie with the same UUID in the new world is erased normally. The reaper's record
        // from the old server does not carry over.
        reaper.erase(level, Zone.sphere(at(same, 4000, 0).m_20182_(), 2));
        assertFalse(same.m_6084_());
    }

    @Test
    void anErasedPlayerIsKeptDownAndShownTheDeathScreenWhenTheDeathWasSwallowed() {
        ServerPlayer player = host.player();
        // The death is cancelled, yet the player is shown the death screen. Even after its health
        // is set to 20, the next tick leaves it dead.
        swallow = true;
        Reaper.of(policy(ErasePolicy.Mode.UNMAKE)).erase(level, Zone.sphere(player.m_20182_(), 1));
        host.tick(2);
        assertInstanceOf(DeathScreen.class, host.minecraft().f_91080_);
        player.m_21153_(20);
        host.tick();
        assertFalse(player.m_6084_());
        // Reset so that later deaths are not swallowed.
        swallow = false;
    }

    @Test
    void creativePlayersSpectatorsAndWhatCarriesThemAreNeverTouched() {
        // Each player, one creative and one spectator, rides a zombie. Under KILL neither the
        // player nor its mount is harmed, and the player keeps health 20.
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR)) {
            ServerPlayer p = join(mode.name(), 5000);
            p.m_143403_(mode);
            Zombie mount = zombie(5000, 0);
            p.m_20329_(mount);
            Reaper.of(policy(ErasePolicy.Mode.KILL)).erase(level, Zone.sphere(p.m_20182_(), 2));
            assertTrue(p.m_6084_() && mount.m_6084_() && p.m_21223_() == 20);
        }
    }

    static Stream<Arguments> zones() {
        Vec3 o = new Vec3(0, 64, 0);
        // Each row gives a zone, a spot whose zombie body it holds, and a spot whose body it does
        // not. Sphere radius 2: a body at x 2.2 spans 1.9 to 2.5 and is reached, while one at y
        // 66.1 stands above the sphere's top at 66. Column radius 2 holds at any height, but a
        // body at x 2.4 starts at 2.1. Beam width 1: z 1.2 spans 0.9 to 1.5 and is reached. or
        // holds either sphere, and and needs both zones.
        return Stream.of(
            arguments(Zone.sphere(o, 2), new Vec3(2.2, 64, 0), new Vec3(0, 66.1, 0)),
            arguments(Zone.column(o, 2), new Vec3(2.2, 300, 0), new Vec3(2.4, 64, 0)),
            arguments(Zone.cylinder(o, 2, 3), new Vec3(1, 66, 0), new Vec3(1, 67.5, 0)),
            arguments(Zone.ring(o, 3, 5), new Vec3(4, 64, 0), new Vec3(1, 64, 0)),
            arguments(Zone.beam(o, new Vec3(10, 64, 0), 1), new Vec3(5, 64, 1.2), new Vec3(12, 64, 0)),
            arguments(Zone.box(new AABB(0, 64, 0, 2, 66, 2)), new Vec3(1, 64, 1), new Vec3(3, 64, 1)),
            arguments(Zone.sphere(o, 1).or(Zone.sphere(new Vec3(10, 64, 0), 1)), new Vec3(10, 64, 0), new Vec3(5, 64, 0)),
            arguments(Zone.box(new AABB(-5, 60, -5, 5, 70, 5)).and(Zone.column(o, 1)), new Vec3(0.5, 64, 0), new Vec3(3, 64, 0)));
    }

    /** A zombie's body is 0.6 wide and 1.95 tall, standing at the given point. */
    @ParameterizedTest
    @MethodSource("zones")
    void aZoneHoldsTheBodiesItReaches(Zone zone, Vec3 held, Vec3 left) {
        Zombie in = new Zombie(level), out = new Zombie(level);
        in.m_6034_(held.f_82479_, held.f_82480_, held.f_82481_);
        out.m_6034_(left.f_82479_, left.f_82480_, left.f_82481_);
        // The zone's bounds must also meet the body's box, so the bounds cover whatever the zone
        // holds.
        assertTrue(zone.holds(in) && zone.bounds().m_82381_(in.m_20191_()));
        assertFalse(zone.holds(out));
    }

    @Test
    void theReapersOptionsChooseItsTargetsAndHowHard() {
        ServerPlayer caster = join("Caster", 6000);
        Zombie zombie = zombie(6001, 0);
        Entity stand = new ArmorStand(level, 6000, 64, 1), item = at(new ItemEntity(level, 0, 0, 0, ItemStack.f_41583_), 6000, -1);
        level.m_7967_(stand);
        Zone zone = Zone.sphere(caster.m_20182_(), 3);
        Reaper reaper = Reaper.of(policy(ErasePolicy.Mode.KILL));
        // By default the caster, the zombie and the loose item are targets, but the armor stand is
        // not.
        assertEquals(Set.of(caster, zombie, item), Set.copyOf(reaper.targets(level, zone)));
        assertEquals(Set.of(caster, zombie, item, stand), Set.copyOf(reaper.takesArmorStands().targets(level, zone)));
        assertEquals(Set.of(caster, zombie), Set.copyOf(reaper.loose(Reaper.Loose.LEAVE).targets(level, zone)));
        assertEquals(Set.of(zombie, item), Set.copyOf(reaper.by(caster).sparesCaster().targets(level, zone)));
        assertEquals(Set.of(caster, item), Set.copyOf(reaper.sparing(e -> e instanceof Zombie).targets(level, zone)));
        List<Entity> credited = new ArrayList<>();
        // The hook records the source's credited entity for each hit: one hit, credited to the
        // caster. The item is gone afterwards while the zombie keeps 20 health.
        Reaper.of(new ErasePolicy(true, 5, MAGIC, KILL, (l, e, s) -> credited.add(s.m_7639_()), ErasePolicy.Mode.KILL))
            .by(caster).sparesCaster().erase(level, zone);
        assertEquals(List.of(caster), credited);
        assertTrue(item.m_213877_() && zombie.m_21223_() == 20);
        // Under this policy the zombie takes the 5 damage and drops from 20 to 15.
        Reaper.of(new ErasePolicy(false, 5, MAGIC, KILL, (l, e, s) -> false, ErasePolicy.Mode.KILL))
            .sparing(e -> e == caster).erase(level, zone);
        assertEquals(15, zombie.m_21223_());
    }
}
