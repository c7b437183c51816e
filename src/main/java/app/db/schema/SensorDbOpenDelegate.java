/*
 * Room open delegate for a version 1 database holding one table, sensors_table, with a type, a
 * calibration flag and text data per row. createAllTables builds the table and records the
 * identity hash. onValidateSchema reads the live table and compares it with the expected four
 * columns. onOpen starts invalidation tracking, and onPreMigrate removes FTS sync triggers before
 * any migration.
 */
package app.db.schema;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.zenbeno.app.dao.db.SensorDb_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class SensorDbOpenDelegate extends RoomOpenDelegate {
   public final SensorDb_Impl database;

   public SensorDbOpenDelegate(SensorDb_Impl db) {
      // Arguments are version, identity hash and legacy hash; Room compares the identity hash with
      // the stored one to detect a changed schema.
      super(1, "ca89113ab49f2ac0b0a00d3ae7a146d0", "ce6aeabbaf555d77411ca749813d1343");
      this.database = db;
   }

   public void createAllTables(SQLiteConnection db) {
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `sensors_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensorType` TEXT NOT NULL, `calibrated` INTEGER NOT NULL, `data` TEXT NOT NULL)");
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE keeps a single master row with id 42, so running this again leaves no
      // duplicate.
      SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca89113ab49f2ac0b0a00d3ae7a146d0')");
   }

   public void dropAllTables(SQLiteConnection db) {
      // Drops only sensors_table, leaving room_master_table in place.
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `sensors_table`");
   }

   public void onCreate(SQLiteConnection db) {
   }

   public void onOpen(SQLiteConnection db) {
      int initialFlag = SensorDb_Impl.INITIAL_VALUE;
      this.database.initInvalidationTracker(db);
   }

   public void onPreMigrate(SQLiteConnection db) {
      DBUtil.dropFtsSyncTriggers(db);
   }

   public void onPostMigrate(SQLiteConnection db) {
   }

   public ValidationResult onValidateSchema(SQLiteConnection db) {
      HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
      // The id column is the only one with primary-key position 1, and every column is not-null.
      columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
      columns.put("sensorType", new TableInfo.Column("sensorType", "TEXT", true, 0, (String)null, 1));
      columns.put("calibrated", new TableInfo.Column("calibrated", "INTEGER", true, 0, (String)null, 1));
      columns.put("data", new TableInfo.Column("data", "TEXT", true, 0, (String)null, 1));
      HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> indices = new HashSet<>(0);
      TableInfo expected = new TableInfo("sensors_table", columns, foreignKeys, indices);
      TableInfo existing = TableInfo.read(db, "sensors_table");
      // Equality covers columns, foreign keys and indices; on failure the message carries the
      // expected and found shapes.
      return !expected.equals(existing) ? new ValidationResult(false, "sensors_table(com.zenbeno.app.model.SensorModel).\n Expected:\n" + expected + "\n Found:\n" + existing) : new ValidationResult(true, (String)null);
   }
}
