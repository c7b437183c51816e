package callbacks

/** What MainActivity is to the junk scan (its junkListener). */
interface ActivityListener
