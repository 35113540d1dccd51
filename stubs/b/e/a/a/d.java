// Replacement (stubs/) for the FFmpeg wrapper library, shipped under this obfuscated name: hands the work on to the ffmpeg found on PATH (Debian's ffmpeg package).
package b.e.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Runs ffmpeg commands one at a time in the background and reports to a handler on the main thread. */
public class d {
    public static d instance;
    public final Handler main = new Handler(Looper.getMainLooper());
    public volatile boolean running;
    /** Set once ffmpeg has been found to run, so later screens do not check again. */
    public boolean loaded;

    /** The shared instance. */
    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** Prepares the binary: throws when no ffmpeg can be run here. */
    public void a(h handler) throws b.e.a.a.l.b_2 {
        if (!loaded) {
            try {
                Process process = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
                process.getInputStream().readAllBytes();
                if (process.waitFor() != 0) {
                    throw new IOException("ffmpeg -version failed");
                }
            } catch (IOException | InterruptedException e) {
                throw new b.e.a.a.l.b_2(e.toString());
            }
            loaded = true;
        }
        // Unlike the FFmpeg wrapper library, which loads its binary in a background task, these
        // callbacks run at once on the calling thread, before this returns.
        handler.H();
        handler.b();
        handler.I();
    }

    /** Runs ffmpeg with these arguments; throws while another command runs. */
    public synchronized void a(String[] args, final c_2 handler) throws b.e.a.a.l.a_2 {
        if (running) {
            throw new b.e.a.a.l.a_2("ffmpeg is already running");
        }
        running = true;
        final List<String> command = new ArrayList<>(List.of("ffmpeg", "-hide_banner", "-nostdin"));
        command.addAll(List.of(args));
        main.post(handler::H);
        new Thread() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                int exit;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        final String progress = line;
                        output.append(line).append('\n');
                        main.post(() -> handler.b(progress));
                    }
                    exit = process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    exit = -1;
                }
                final boolean success = exit == 0;
                main.post(() -> {
                    running = false;
                    if (success) {
                        handler.c(output.toString());
                    } else {
                        handler.a(output.toString());
                    }
                    handler.I();
                });
            }
        }.start();
    }
}
