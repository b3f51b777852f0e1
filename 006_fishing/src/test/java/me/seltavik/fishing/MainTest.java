/*
 * Tests the fishing teleport plug-in where each player switches it on with /fishingtp enable, only
 * operators holding a rod teleport, and each arrival plays a thunder sound. A ground hook calls
 * real lightning at the landing spot. Hooking a player shows only a harmless lightning effect, set
 * on that player's block two blocks up.
 */
package me.seltavik.fishing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.ConsoleServer;

// Loads this part as the console server does, and checks what the players see.
public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ConsoleServer console;

	@Before
	public void start() throws Exception {
		console = new ConsoleServer(folder.getRoot(), new File("target/classes"));
	}


	@Test
	public void commands() throws Exception {
		console.play("join Alice");
		// The switch starts off, ENABLE in capitals still enables, and the usage lists three
		// subcommands; Alice needs no operator rights for any of it.
		assertEquals(asList("Alice reads: FishingTP is disabled!", "Alice reads: FishingTP has been enabled!",
				"Alice reads: FishingTP is already enabled!", "Alice reads: FishingTP is enabled!",
				"Alice reads: FishingTP has been disabled!", "Alice reads: FishingTP is already disabled!",
				"Alice reads: Usage:", "Alice reads: /fishingtp enable", "Alice reads: /fishingtp disable",
				"Alice reads: /fishingtp check"),
				console.play("Alice /fishingtp check", "Alice /fishingtp enable", "Alice /fishingtp ENABLE",
						"Alice /fishingtp check", "Alice /fishingtp disable", "Alice /fishingtp disable", "Alice /fishingtp"));
	}

	@Test
	public void hookInGroundTeleportsWithRealLightning() throws Exception {
		console.play("join Alice", "op Alice", "face Alice 90 10", "Alice /fishingtp enable");
		// Real lightning, not the harmless effect, strikes the exact new spot at 10.5 64.0 -3.2.
		assertEquals(asList("SMOKE effect, data 4, at 0.0 64.0 0.0",
				"Alice teleports to 10.5 64.0 -3.2 facing yaw 90.0 pitch 10.0",
				"Alice hears AMBIENCE_THUNDER at 10.5 64.0 -3.2, volume 1.0, pitch 1.0",
				"lightning strikes at 10.5 64.0 -3.2"),
				console.play("fish Alice IN_GROUND 10.5 64 -3.2"));
	}

	@Test
	public void hookingAPlayerTeleportsWithLightningTwoAboveTheirBlock() throws Exception {
		// Bob's own cast leaves him at 10.7 64 -3.2, whose fractions show the rounding below.
		console.play("join Bob", "op Bob", "face Bob 180 0", "Bob /fishingtp enable", "fish Bob IN_GROUND 10.7 64 -3.2");
		console.play("join Alice", "op Alice", "Alice /fishingtp enable");
		// The lightning goes to Bob's block plus two in height: floor(10.7) is 10, floor(64)+2 is
		// 66 and floor(-3.2) is -4, giving 10.0 66.0 -4.0, while Alice lands on Bob's exact spot.
		assertEquals(asList("SMOKE effect, data 4, at 0.0 64.0 0.0",
				"Alice teleports to 10.7 64.0 -3.2 facing yaw 180.0 pitch 0.0",
				"Alice hears AMBIENCE_THUNDER at 10.7 64.0 -3.2, volume 1.0, pitch 1.0",
				"lightning effect, harmless, at 10.0 66.0 -4.0"),
				console.play("fish Alice CAUGHT_ENTITY 3 64 3 Bob"));
	}

	@Test
	public void noTeleportWhileOffOrWithoutPermissionOrRod() throws Exception {
		console.play("join Alice", "op Alice");
		// None of these moves: an operator still switched off, Bob switched on without operator
		// rights, then Alice switched on with an empty hand.
		assertEquals(asList(), console.play("fish Alice IN_GROUND 1 64 1"));
		console.play("join Bob", "Bob /fishingtp enable");
		assertEquals(asList(), console.play("fish Bob IN_GROUND 1 64 1"));
		console.play("Alice /fishingtp enable", "hold Alice AIR");
		assertEquals(asList(), console.play("fish Alice IN_GROUND 1 64 1"));
	}

	@Test
	public void onlyGroundOrAnotherPlayerTeleports() throws Exception {
		console.play("join Alice", "op Alice", "Alice /fishingtp enable");
		assertEquals(asList("Alice reads: You can't teleport to yourself!"), console.play("fish Alice CAUGHT_ENTITY 1 64 1 Alice"));
		assertEquals(asList(), console.play("fish Alice CAUGHT_ENTITY 1 64 1 Zombie", "fish Alice CAUGHT_FISH 1 64 1"));
	}
}
