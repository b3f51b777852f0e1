/*
 * Drives the fishing teleport plug-in through console commands on a fresh server for each test,
 * and compares the lines that play returns, in the form Player and World print them, with what
 * players should see. Teleports need an operator holding a fishing rod with the switch on. A
 * ground hook moves the caster to the hook and keeps their own facing; a hooked player pulls the
 * caster to that player and gives them that player's facing. /fishingtp reads, flips and reloads
 * the switch and the config.
 */
package me.seltavik.fishing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.ConsoleServer;

// Loads this part as the console server does, and checks what the players see.
public class MainTest {
	/**
	 * Each test gets a new empty folder, so a config.yml written by one test never reaches the
	 * next; the plug-in's data folder is plugins/FishingTP beneath it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ConsoleServer console;

	@Before
	public void start() throws Exception {
		console = new ConsoleServer(folder.getRoot(), new File("target/classes"));
	}

	@Test
	public void enablingWritesConfigAndSwitchesOnPlayersOnline() throws Exception {
		// This is checked before any command runs, so the file comes from enabling alone.
		assertTrue(new File(folder.getRoot(), "plugins/FishingTP/config.yml").exists());
		console.play("join Alice", "Alice /fishingtp disable", "reload");
		// After the reload Alice reads enabled again, so her disable did not outlast it, though
		// she is no operator.
		assertEquals(asList("Alice reads: FishingTP is enabled!"), console.play("Alice /fishingtp check"));
	}

	@Test
	public void hookInGroundTeleportsJoinedPlayerKeepingFacing() throws Exception {
		// Alice joined at 0 64 0, so the smoke marks the spot she leaves; the teleport keeps the
		// yaw 90 and pitch 10 that face set, and the hook gives no facing of its own.
		assertEquals(asList("SMOKE effect, data 4, at 0.0 64.0 0.0",
				"Alice teleports to 10.5 64.0 -3.2 facing yaw 90.0 pitch 10.0",
				"MOBSPAWNER_FLAMES effect, data 1, at 10.5 64.0 -3.2",
				"Alice hears ENDERMAN_TELEPORT at 10.5 64.0 -3.2, volume 1.0, pitch 1.0"),
				console.play("join Alice", "op Alice", "face Alice 90 10", "fish Alice IN_GROUND 10.5 64 -3.2"));
	}

	@Test
	public void hookingAPlayerTeleportsToThem() throws Exception {
		// The first cast moves Alice to 10 64 10, so the smoke below appears there rather than at
		// the join point.
		console.play("join Alice", "op Alice", "join Bob", "face Bob 180 0", "fish Alice IN_GROUND 10 64 10");
		// Alice lands on Bob at 0 64 0 with his facing 180, not at the hook's 3 64 3, and here the
		// sound comes before the flames.
		assertEquals(asList("SMOKE effect, data 4, at 10.0 64.0 10.0",
				"Alice teleports to 0.0 64.0 0.0 facing yaw 180.0 pitch 0.0",
				"Alice hears ENDERMAN_TELEPORT at 0.0 64.0 0.0, volume 1.0, pitch 1.0",
				"MOBSPAWNER_FLAMES effect, data 1, at 0.0 64.0 0.0"),
				console.play("fish Alice CAUGHT_ENTITY 3 64 3 Bob"));
	}

	@Test
	public void commands() throws Exception {
		assertEquals(asList("console reads: FishingTP can only be used by players!"), console.play("/fishingtp check"));
		console.play("join Alice");
		// ENABLE in capitals still reads as enable, and a bare /fishingtp prints the usage header
		// and four subcommands.
		assertEquals(asList("Alice reads: FishingTP has been disabled!", "Alice reads: FishingTP is already disabled!",
				"Alice reads: FishingTP is disabled!", "Alice reads: FishingTP has been enabled!",
				"Alice reads: FishingTP is already enabled!", "Alice reads: FishingTP is enabled!",
				"Alice reads: FishingTP has been reloaded!", "Alice reads: Usage:", "Alice reads: /fishingtp enable",
				"Alice reads: /fishingtp disable", "Alice reads: /fishingtp check", "Alice reads: /fishingtp reload"),
				console.play("Alice /fishingtp disable", "Alice /fishingtp disable", "Alice /fishingtp check",
						"Alice /fishingtp enable", "Alice /fishingtp ENABLE", "Alice /fishingtp check",
						"Alice /fishingtp reload", "Alice /fishingtp"));
	}

	@Test
	public void noTeleportWithoutPermissionRodOrSwitch() throws Exception {
		console.play("join Alice");
		// Three blockers in turn, each leaving the cast with no output: no operator rights, then
		// an empty hand, then the switch turned off.
		assertEquals(asList(), console.play("fish Alice IN_GROUND 1 64 1"));
		console.play("op Alice", "hold Alice AIR");
		assertEquals(asList(), console.play("fish Alice IN_GROUND 1 64 1"));
		console.play("hold Alice FISHING_ROD", "Alice /fishingtp disable");
		assertEquals(asList(), console.play("fish Alice IN_GROUND 1 64 1"));
	}

	@Test
	public void onlyGroundOrAnotherPlayerTeleports() throws Exception {
		console.play("join Alice", "op Alice");
		assertEquals(asList("Alice reads: You can't teleport to yourself!"), console.play("fish Alice CAUGHT_ENTITY 1 64 1 Alice"));
		assertEquals(asList(), console.play("fish Alice CAUGHT_ENTITY 1 64 1 Zombie", "fish Alice CAUGHT_FISH 1 64 1"));
	}

	@Test
	public void editedConfigTakesEffectAfterReload() throws Exception {
		console.play("join Alice", "op Alice", "fish Alice IN_GROUND 1 64 1");
		// This replaces the whole file with one key, so every other setting falls back to its
		// default.
		Files.writeString(new File(folder.getRoot(), "plugins/FishingTP/config.yml").toPath(), "sound: Pig\n");
		console.play("Alice /fishingtp reload");
		// Index 3 is the sound, fourth in the ground-hook order of smoke, teleport, flames and
		// sound; Pig comes out as PIG_IDLE.
		assertEquals("Alice hears PIG_IDLE at 2.0 64.0 2.0, volume 1.0, pitch 1.0", console.play("fish Alice IN_GROUND 2 64 2").get(3));
	}
}
