// Stand-in for the Adjust SDK LogLevel (no attribution SDK here).
package com.adjust.sdk

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS }
