/*
 * Declares a Room database at schema version 1 with one entity, ScanModel, type converters from
 * StubFactory, and an accessor for its ImageSource DAO.
 */
package com.zenbeno.app.dao.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.zenbeno.app.model.ScanModel;

import graphics.StubFactory;

import app.monitoring.filter.ImageSource;

@Database(
    entities = {
            ScanModel.class
    },
    version = 1
)
@TypeConverters(StubFactory.class)
public abstract class SectionDb extends RoomDatabase {

    public abstract ImageSource getSectionDao();
}
