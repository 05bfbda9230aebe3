/*
 * Runs stubs/gamelist_server.py with python3 as a child process, with port argument 0 and the
 * given package names. It takes the port from the last space-separated word of the first line the
 * server prints, and sets the gamelist.url system property to a game list address on it. close()
 * destroys the process, so callers use it in try-with-resources.
 */
package com.lorsatro.gameacceleration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs the game list server stand-in (stubs/gamelist_server.py) and points the app's game list address at it. */
final class GameListServer implements AutoCloseable {
	private final Process process;

	GameListServer(String... packageNames) throws IOException {
		List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/gamelist_server.py", "0"));
		command.addAll(Arrays.asList(packageNames));
		process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		// A null line means the process closed its output without printing the port line.
		if (line == null) {
			throw new IOException("the game list server did not start");
		}
		String port = line.substring(line.lastIndexOf(' ') + 1);
		System.setProperty("gamelist.url", "http://127.0.0.1:" + port + "/game/XMQpackagePLAY.db");
	}

	@Override
	public void close() {
		process.destroy();
	}
}
