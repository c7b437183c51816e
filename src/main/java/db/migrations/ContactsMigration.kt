/*
 * Room migration from _start to _end that changes the contacts table with a single ALTER TABLE
 * statement, chosen by variant.
 */
package db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Adds a column to the contacts table: photo_uri for variant 0,
 * ringtone for any other variant */
class ContactsMigration(
    _start: Int,
    _end: Int,
    val variant: Int,
) : Migration(_start, _end) {
    /**
     * Room calls migrate when it opens a database whose version moves from _start to _end. The
     * statement runs on the database handle that Room passes in, and an exception from execSQL
     * propagates out of migrate.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Only variant 0 takes the first branch; every other value, negative ones included, falls
        // through to else.
        when(variant) {
            // The literals are joined at compile time into one string, so execSQL receives a
            // single complete statement.
            0 -> database.execSQL(
                "ALT" +
                        "ER" +
                        " TA" +
                        "BL" +
                        "E " +
                        "co" +
                        "nt" +
                        "ac" +
                        "ts " +
                        "AD" +
                        "D " +
                        "CO" +
                        "LU" +
                        "MN" +
                        " p" +
                        "ho" +
                        "to" +
                        "_u" +
                        "ri " +
                        "TE" +
                        "XT" +
                        " N" +
                        "OT" +
                        " NU" +
                        "LL" +
                        " DE" +
                        "FA" +
                        "UL" +
                        "T " +
                        "''"
            )
            else -> database.execSQL(
                "ALT" +
                        "ER" +
                        " TA" +
                        "BL" +
                        "E " +
                        "co" +
                        "nt" +
                        "ac" +
                        "ts " +
                        "AD" +
                        "D " +
                        "CO" +
                        "LU" +
                        "MN" +
                        " ri" +
                        "ng" +
                        "to" +
                        "ne" +
                        " TE" +
                        "XT" +
                        " D" +
                        "EF" +
                        "AU" +
                        "LT" +
                        " ''"
            )
        }
    }
}
