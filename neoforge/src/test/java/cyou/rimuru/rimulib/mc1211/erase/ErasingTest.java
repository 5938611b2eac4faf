package cyou.rimuru.rimulib.mc1211.erase;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.*;
import standin.neoforge.Host;

/** Erasing as a calling mod does it: a policy, a reaper and a zone. Each test works far from the others' wards. */
class ErasingTest {
    static Host host;
    static ServerLevel level;
    static volatile boolean swallow;

    @BeforeAll
    static void start(@TempDir Path dir) {
        host = Host.start(dir.resolve("world"));
        level = host.server().overworld();
        NeoForge.EVENT_BUS.addListener((LivingDeathEvent e) -> e.setCanceled(swallow && e.getEntity() == host.player()));
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    static ErasePolicy policy(ErasePolicy.Mode mode) {
        return new ErasePolicy(true, 100, DamageTypes.MAGIC, DamageTypes.GENERIC_KILL, (l, e, s) -> false, mode);
    }

    static <T extends Entity> T at(T e, double x, double z) {
        e.setPos(x, 64, z);
        level.addFreshEntity(e);
        return e;
    }

    static Zombie zombie(double x, double z) {
        return at(EntityType.ZOMBIE.create(level), x, z);
    }

    @Test
    void aSweepTakesWhatTheZoneHoldsAndLeavesTheRest() {
        Zombie in = zombie(1000, 0), out = zombie(1010, 0), dies = zombie(2000, 0);
        Entity loose = at(EntityType.ITEM.create(level), 1001, 0);
        host.tick(3);
        assertEquals(2, Reaper.of(policy(ErasePolicy.Mode.UNMAKE)).erase(level, Zone.sphere(new Vec3(1000, 64, 0), 3)));
        Reaper.of(policy(ErasePolicy.Mode.KILL)).erase(level, Zone.sphere(new Vec3(2000, 64, 0), 3));
        host.tick(3);
        assertTrue(in.isRemoved() && loose.isRemoved() && level.getEntity(in.getUUID()) == null);
        assertTrue(!dies.isAlive() && out.isAlive());
    }

    @Test
    void whatComesBackOrAppearsInTheWardIsUnmadeAgainAndClientsDropIt() {
        Zombie z = zombie(3000, 0);
        // An old creature whose part, like the game's parts, is never ticked.
        EnderDragon old = at(new EnderDragon(EntityType.ENDER_DRAGON, level) {
            final PartEntity<?>[] parts = {new PartEntity<EnderDragon>(this) {}};
            @Override public boolean isMultipartEntity() { return true; }
            @Override public PartEntity<?>[] getParts() { return parts; }
        }, 3012, 0);
        old.getParts()[0].setPos(3012, 64, 0);
        host.tick(3);
        var client = host.minecraft().level;
        Zombie seen = EntityType.ZOMBIE.create(client);
        seen.setId(z.getId());
        client.addEntity(seen);
        Reaper.of(policy(ErasePolicy.Mode.UNMAKE)).erase(level, Zone.sphere(z.position(), 2));
        host.tick();
        assertNull(client.getEntity(z.getId()));
        level.addFreshEntity(z);
        Zombie newcomer = zombie(3005, 0);
        ItemEntity dropped = at(EntityType.ITEM.create(level), 3004, 0);
        dropped.setThrower(host.player());
        host.tick();
        assertNull(level.getEntity(z.getUUID()));
        assertTrue(newcomer.isRemoved());
        assertFalse(old.isRemoved() || dropped.isRemoved(), "what was there before, or a player dropped, stays");
    }

    @Test
    void underKillAVictimThatWillNotStayDeadIsHitAgainUntilSparedButNotOnTheNextServer(@TempDir Path dir) {
        int[] blows = {0};
        Zombie undying = at(new Zombie(EntityType.ZOMBIE, level) {
            @Override public boolean hurt(DamageSource source, float amount) { blows[0]++; return super.hurt(source, amount); }
            @Override public boolean isAlive() { return !isRemoved(); }
            @Override public void remove(RemovalReason reason) {}
        }, 4000, 0);
        Reaper reaper = Reaper.of(policy(ErasePolicy.Mode.KILL));
        reaper.erase(level, Zone.sphere(undying.position(), 2));
        int first = blows[0];
        host.tick(3);
        assertEquals(4 * first, blows[0]);
        host.tick(3);
        reaper.erase(level, Zone.sphere(undying.position(), 2));
        assertEquals(4 * first, blows[0]);
        // The world is closed and another opened: its server counts ticks from 0 again.
        host.stop();
        host = Host.start(dir.resolve("next"));
        level = host.server().overworld();
        Zombie same = EntityType.ZOMBIE.create(level);
        same.setUUID(undying.getUUID());
        reaper.erase(level, Zone.sphere(at(same, 4000, 0).position(), 2));
        assertFalse(same.isAlive());
    }

    @Test
    void anErasedPlayerIsKeptDownAndShownTheDeathScreenWhenTheDeathWasSwallowed() {
        ServerPlayer player = host.player();
        swallow = true;
        Reaper.of(policy(ErasePolicy.Mode.UNMAKE)).erase(level, Zone.sphere(player.position(), 1));
        host.tick(2);
        assertInstanceOf(DeathScreen.class, host.minecraft().screen);
        player.setHealth(20);
        host.tick();
        assertFalse(player.isAlive());
        swallow = false;
    }

    @Test
    void creativePlayersSpectatorsAndWhatCarriesThemAreNeverTouched() {
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR)) {
            ServerPlayer p = host.connect(false);
            p.setGameMode(mode);
            p.moveTo(5000, 64, 0, 0, 0);
            Zombie mount = zombie(5000, 0);
            p.startRiding(mount);
            Reaper.of(policy(ErasePolicy.Mode.KILL)).erase(level, Zone.sphere(p.position(), 2));
            assertTrue(p.isAlive() && mount.isAlive() && p.getHealth() == 20);
        }
    }

    static Stream<Arguments> zones() {
        Vec3 o = new Vec3(0, 64, 0);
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
        Zombie in = EntityType.ZOMBIE.create(level), out = EntityType.ZOMBIE.create(level);
        in.setPos(held.x, held.y, held.z);
        out.setPos(left.x, left.y, left.z);
        assertTrue(zone.holds(in) && zone.bounds().intersects(in.getBoundingBox()));
        assertFalse(zone.holds(out));
    }

    @Test
    void theReapersOptionsChooseItsTargetsAndHowHard() {
        ServerPlayer caster = host.connect(false);
        caster.moveTo(6000, 64, 0, 0, 0);
        Zombie zombie = zombie(6001, 0);
        Entity stand = at(EntityType.ARMOR_STAND.create(level), 6000, 1), item = at(EntityType.ITEM.create(level), 6000, -1);
        Zone zone = Zone.sphere(caster.position(), 3);
        Reaper reaper = Reaper.of(policy(ErasePolicy.Mode.KILL));
        assertEquals(Set.of(caster, zombie, item), Set.copyOf(reaper.targets(level, zone)));
        assertEquals(Set.of(caster, zombie, item, stand), Set.copyOf(reaper.takesArmorStands().targets(level, zone)));
        assertEquals(Set.of(caster, zombie), Set.copyOf(reaper.loose(Reaper.Loose.LEAVE).targets(level, zone)));
        assertEquals(Set.of(zombie, item), Set.copyOf(reaper.by(caster).sparesCaster().targets(level, zone)));
        assertEquals(Set.of(caster, item), Set.copyOf(reaper.sparing(e -> e instanceof Zombie).targets(level, zone)));
        List<Entity> credited = new ArrayList<>();
        Reaper.of(new ErasePolicy(true, 5, DamageTypes.MAGIC, DamageTypes.GENERIC_KILL, (l, e, s) -> credited.add(s.getEntity()),
            ErasePolicy.Mode.KILL)).by(caster).sparesCaster().erase(level, zone);
        assertEquals(List.of(caster), credited);
        assertTrue(item.isRemoved() && zombie.getHealth() == 20);
        Reaper.of(new ErasePolicy(false, 5, DamageTypes.MAGIC, DamageTypes.GENERIC_KILL, (l, e, s) -> false, ErasePolicy.Mode.KILL))
            .sparing(e -> e == caster).erase(level, zone);
        assertEquals(15, zombie.getHealth());
    }
}
