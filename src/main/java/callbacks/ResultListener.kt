package callbacks

/** What MainActivity is to the file scan (its fileManagerListener). */
interface ResultListener
