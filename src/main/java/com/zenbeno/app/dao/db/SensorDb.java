/*
 * Declares a Room database at schema version 1 with one entity, SensorModel, type converters from
 * StubFactory, and an accessor for its UsageCollector DAO.
 */
package com.zenbeno.app.dao.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.zenbeno.app.model.SensorModel;

import graphics.StubFactory;

import app.monitoring.filter.UsageCollector;

@Database(
    entities = {
            SensorModel.class
    },
    version = 1
)
@TypeConverters(StubFactory.class)
public abstract class SensorDb extends RoomDatabase {

    public abstract UsageCollector getSensorDao();
}
