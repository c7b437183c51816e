/*
 * Concrete Room database for SectionDb. It supplies the open delegate, tracks changes on its
 * single table section_table, and reports no migrations and no DAO type converters. It hands out
 * one DAO instance per database. Room calls these overrides while building and opening the
 * database, and callers reach the data through getSectionDao.
 */
package com.zenbeno.app.dao.db;

import androidx.sqlite.SQLiteConnection;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.schema.SectionDbOpenDelegate;

import app.monitoring.filter.ImageSource;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SectionDb_Impl extends SectionDb {
  public static final int INITIAL_VALUE = 0;
  // Volatile so that a DAO published by one thread under the lock is seen fully built by threads
  // that read it without locking.
  public volatile ImageSource _sectionDao;

  // The open delegate lives outside this class; RoomDatabase's tracker setup is protected.
  public void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public RoomOpenDelegateMarker createOpenDelegate() {
    // Room uses the returned delegate to create and check the schema when the database is opened.
    return new SectionDbOpenDelegate(this);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, observers are notified only for writes to section_table.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "section_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of section_table, and since it is the only table this empties the
    // database.
    performClear(false, "section_table");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec>
          autoMigrationSpecsMap) {
    // Returns a fresh empty list because version 1 has no automatic migrations to run.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO with an empty list, meaning it needs no type converters passed in at build
    // time.
    typeConvertersMap.put(ImageSource.class, Collections.EMPTY_LIST);
    return typeConvertersMap;
  }

  @Override
  public ImageSource getSectionDao() {
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      // Second check inside the lock: if two threads both saw null, only the first creates the DAO
      // and the second returns that same instance.
      synchronized(this) {
        if(_sectionDao == null) {
          _sectionDao = new ImageSource(this);
        }
        return _sectionDao;
      }
    }
  }
}
