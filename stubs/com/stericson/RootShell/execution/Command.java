// Stand-in for RootShell's Command (com.github.Stericson:RootShell, not served by the registry):
// shell command lines whose output comes back line by line through commandOutput.
package com.stericson.RootShell.execution;

public class Command {

    public int totalOutput = 0;
    public int totalOutputProcessed = 0;

    private final int id;
    private final String[] command;
    private boolean executing = false;
    private boolean finished = false;
    private int exitCode = -1;

    public Command(int id, String... command) {
        this.id = id;
        this.command = command;
    }

    /**
     * handlerEnabled is ignored here, so callbacks always run on the shell's worker thread; in
     * RootShell it has them posted through a Handler on the calling thread's looper.
     */
    public Command(int id, boolean handlerEnabled, String... command) {
        this(id, command);
    }

    public void commandOutput(int id, String line) {
        totalOutputProcessed++;
    }

    public void commandTerminated(int id, String reason) {
    }

    public void commandCompleted(int id, int exitCode) {
    }

    public final String getCommand() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < command.length; i++) {
            if (i > 0) sb.append('\n');
            sb.append(command[i]);
        }
        return sb.toString();
    }

    public final int getId() {
        return id;
    }

    public final int getExitCode() {
        return exitCode;
    }

    public final synchronized boolean isExecuting() {
        return executing;
    }

    public final synchronized boolean isFinished() {
        return finished;
    }

    final synchronized void startExecuting() {
        executing = true;
    }

    final void output(String line) {
        totalOutput++;
        commandOutput(id, line);
    }

    final void terminated(String reason) {
        commandTerminated(id, reason);
        finish(-1);
    }

    final void completed(int code) {
        commandCompleted(id, code);
        finish(code);
    }

    private synchronized void finish(int code) {
        exitCode = code;
        executing = false;
        finished = true;
        notifyAll();
    }
}
