/*
 * Tests the simplest fishing teleport, where anyone holding a rod who hooks the ground or any
 * entity is moved there, with no permission, no switch and no effects.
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
	public void hookInGroundTeleports() throws Exception {
		// No face command was given, so the teleport shows yaw 0 and pitch 0.
		assertEquals(asList("Alice teleports to 10.5 64.0 -3.2 facing yaw 0.0 pitch 0.0"),
				console.play("join Alice", "fish Alice IN_GROUND 10.5 64 -3.2"));
	}

	@Test
	public void hookingAnyEntityTeleportsToIt() throws Exception {
		console.play("join Alice", "join Bob", "face Bob 180 0", "fish Alice IN_GROUND 10 64 10");
		// Catching Bob sends Alice to his 0 64 0 and facing 180 rather than the 1 64 1 given, and
		// a hooked Zombie moves her too, to 3 64 3.
		assertEquals(asList("Alice teleports to 0.0 64.0 0.0 facing yaw 180.0 pitch 0.0",
				"Alice teleports to 3.0 64.0 3.0 facing yaw 0.0 pitch 0.0"),
				console.play("fish Alice CAUGHT_ENTITY 1 64 1 Bob", "fish Alice CAUGHT_ENTITY 3 64 3 Zombie"));
	}

	@Test
	public void noTeleportWithoutRodOrInOtherStates() throws Exception {
		console.play("join Alice", "hold Alice AIR");
		assertEquals(asList(), console.play("fish Alice IN_GROUND 1 64 1"));
		console.play("hold Alice FISHING_ROD");
		assertEquals(asList(), console.play("fish Alice CAUGHT_FISH 1 64 1"));
	}
}
