// Stand-in for RootShell's Shell (com.github.Stericson:RootShell, not served by the registry):
// runs each added Command through `sh -c` (or `su -c` for the root shell) on a worker thread, one
// command after the other, feeding its output lines back to the command.
package com.stericson.RootShell.execution;

import com.stericson.RootShell.exceptions.RootDeniedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Shell {

    private static Shell shell;
    private static Shell rootShell;

    public volatile boolean isExecuting = false;
    public volatile boolean isReading = false;

    private final String binary;
    private final List<Command> commands = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Shell(String binary) {
        this.binary = binary;
    }

    /** The shared normal shell, started on first use. */
    public static synchronized Shell startShell(int timeout) throws IOException {
        // The timeout argument is unused in this stub; RootShell waits up to that long for its
        // shell to open and fails with a timeout otherwise.
        if (shell == null) {
            shell = new Shell("sh");
        }
        return shell;
    }

    /** The shared root shell; refused when the device has no working su. */
    public static synchronized Shell startRootShell(int timeout) throws IOException, RootDeniedException {
        if (rootShell == null) {
            Process probe;
            try {
                probe = new ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start();
            } catch (IOException e) {
                throw new RootDeniedException("su is not available");
            }
            try {
                if (probe.waitFor() != 0) throw new RootDeniedException("Root access denied");
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            rootShell = new Shell("su");
        }
        return rootShell;
    }

    public Command add(final Command command) {
        synchronized (commands) {
            commands.add(command);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                execute(command);
            }
        });
        return command;
    }

    private void execute(Command command) {
        isExecuting = true;
        command.startExecuting();
        try {
            // Each command runs in a new process here, so a working directory or variables set by
            // one command do not reach the next, unlike RootShell, which writes every command into
            // one long-running shell.
            Process process = new ProcessBuilder(binary, "-c", command.getCommand())
                    .redirectErrorStream(true).start();
            isReading = true;
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                command.output(line);
            }
            isReading = false;
            command.completed(process.waitFor());
        } catch (Exception e) {
            isReading = false;
            command.terminated(e.toString());
        } finally {
            synchronized (commands) {
                commands.remove(command);
            }
            isExecuting = false;
        }
    }

    public int getCommandQueuePosition(Command command) {
        synchronized (commands) {
            return commands.indexOf(command);
        }
    }

    public String getCommandQueuePositionString(Command command) {
        return "Command is in position " + getCommandQueuePosition(command) + " currently executing command";
    }
}
