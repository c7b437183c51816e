/*
 * Room open delegate for a single-table database at schema version 1 that creates, drops and
 * validates section_table and starts change tracking when the database opens. Room calls
 * createAllTables on first creation and onValidateSchema to compare the live table with the
 * expected shape. It calls the pre-migrate hook before migrations.
 */
package app.db.schema;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.zenbeno.app.dao.db.SectionDb_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class SectionDbOpenDelegate extends RoomOpenDelegate {
   public final SectionDb_Impl database;

   public SectionDbOpenDelegate(SectionDb_Impl db) {
      // Arguments are version, identity hash and legacy hash; the identity hash matches the one
      // inserted into room_master_table.
      super(1, "e9bde08211be8f76f6e1a2538489f2c5", "8c69e130dede19faee888268bf3dc1f1");
      this.database = db;
   }

   public void createAllTables(SQLiteConnection db) {
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `section_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `section` TEXT NOT NULL, `calibrated` INTEGER NOT NULL)");
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9bde08211be8f76f6e1a2538489f2c5')");
   }

   /**
    * Only the data table is dropped; room_master_table stays.
    */
   public void dropAllTables(SQLiteConnection db) {
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `section_table`");
   }

   public void onCreate(SQLiteConnection db) {
   }

   public void onOpen(SQLiteConnection db) {
      int initialFlag = SectionDb_Impl.INITIAL_VALUE;
      // Lets the database's invalidation tracker watch this connection for table changes.
      this.database.initInvalidationTracker(db);
   }

   public void onPreMigrate(SQLiteConnection db) {
      DBUtil.dropFtsSyncTriggers(db);
   }

   public void onPostMigrate(SQLiteConnection db) {
   }

   public ValidationResult onValidateSchema(SQLiteConnection db) {
      HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
      // Column arguments are name, type, not-null, primary-key position, default value and
      // created-from flag.
      columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
      columns.put("section", new TableInfo.Column("section", "TEXT", true, 0, (String)null, 1));
      columns.put("calibrated", new TableInfo.Column("calibrated", "INTEGER", true, 0, (String)null, 1));
      HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> indices = new HashSet<>(0);
      TableInfo expected = new TableInfo("section_table", columns, foreignKeys, indices);
      TableInfo existing = TableInfo.read(db, "section_table");
      // Any difference in columns, foreign keys or indices fails validation, and the message
      // carries both shapes.
      return !expected.equals(existing) ? new ValidationResult(false, "section_table(com.zenbeno.app.model.ScanModel).\n Expected:\n" + expected + "\n Found:\n" + existing) : new ValidationResult(true, (String)null);
   }
}
