/*
 * Dagger provider that builds, on each get(), either a Room database or a view model, chosen by
 * two numbers: index picks the kind and flag picks the class. View models that need a DAO read the
 * context from the singleton component. They take the DAO from the component's other providers,
 * whose results are cast to the database type.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.room.Room
import splash.ListModel
import app.battery.ui.BatteryViewModel
import app.ui.observers.BluetoothInfoViewModel
import app.list.DetailsViewModel
import app.device.InfoViewModel
import app.ui.junk.ItemModel
import app.ui.itemlist.ItemListModel
import app.hilt.fragment.OnboardingViewModel
import app.sensors.SensorsViewModel
import junk.success.observers.SuccessViewModel
import com.zenbeno.app.dao.db.SectionDb
import com.zenbeno.app.dao.db.SensorDb
import dagger.internal.Preconditions
import javax.inject.Provider

class ComponentFactory(
    val component: SingletonComponentImpl,
    val flag: Int,
    val index: Int
) : Provider<Any> {

    override fun get(): Any = when (index) {
        0 -> {
            val ctx = component.appContextModule.context
            when (flag) {
                // Each call builds a new database object for the named file; flag 0 gives the
                // sections database, flag 1 the sensor database, and any other flag throws
                // AssertionError.
                0 -> Preconditions.checkNotNullFromProvides(
                    Room.databaseBuilder(ctx, SectionDb::class.java, "sections_database").build()
                )
                1 -> Preconditions.checkNotNullFromProvides(
                    Room.databaseBuilder(ctx, SensorDb::class.java, "sensor_database").build()
                )
                else -> throw AssertionError(flag)
            }
        }
        else -> create(component, flag)
    }

    /**
     * The index parameter receives the caller's flag, so a factory with index 1 and flag 6, for
     * example, yields a MainViewModel.
     */
    private fun create(component: SingletonComponentImpl, index: Int): ViewModel =
        when (index) {
            0 -> DetailsViewModel(component.appContextModule.context)
            1 -> BluetoothInfoViewModel(component.appContextModule.context)
            2 -> InfoViewModel()
            3 -> ItemModel()
            4 -> SuccessViewModel()
            5 -> ItemListModel()
            6 -> {
                val ctx = component.appContextModule.context
                // checkNotNullFromProvides throws if the DAO is null, so the view model never
                // receives a null DAO.
                val dao = Preconditions.checkNotNullFromProvides(
                    (component.activityProvider.get() as SectionDb).sectionDao
                )
                MainViewModel(ctx, dao)
            }
            7 -> OnboardingViewModel()
            8 -> BatteryViewModel()
            9 -> {
                val ctx = component.appContextModule.context
                val sensorDb = component.viewModelProvider.get() as SensorDb
                val dao = Preconditions.checkNotNullFromProvides(sensorDb.sensorDao)
                SensorsViewModel(ctx, dao)
            }
            10 -> ListModel()
            else -> throw AssertionError(index)
        }
}
