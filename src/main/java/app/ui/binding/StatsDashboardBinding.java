/*
 * Holds final references to every view of a statistics screen: a list, header, chart, Lottie
 * animation, two buttons, many row and label pairs and an included toolbar, plus a mutable
 * view-model slot. The constructor stores each view under a positional name and then again under a
 * Wi-Fi alias, so two names can reach one view. Nothing is bound here; setViewModel is left to a
 * subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.db.williamchart.view.LineChartView;

import app.viewmodel2.MainViewModel;

public abstract class StatsDashboardBinding extends ViewDataBinding {
   public final AppCompatButton primaryButton;
   public final AppCompatButton secondaryButton;
   public final RecyclerView recyclerView;
   public final TextView titleText;
   public final LinearLayout headerLayout;
   public final ImageView iconImage;
   public final TextView subtitleText;
   public final LineChartView chart;
   public final TextView valueText;
   public final TextView statsLabelB;
   public final LottieAnimationView animationView;
   public final LinearLayout statsLayoutA;
   public final TextView statsLabelA;
   public final LinearLayout statsLayoutB;
   public final LinearLayout layoutC;
   public final TextView labelC, labelD;
   public final FrameLayout frameContainer;
   public final LinearLayout layoutD;
   public final TextView labelE;
   public final LinearLayout layoutE;
   public final TextView labelF, labelG;
   public final LinearLayout layoutH;
   public final TextView labelH, labelI;
   public final LinearLayout layoutI;
   public final TextView labelJ;
   public final LinearLayout layoutJ;
   public final TextView labelK;
   public final TextView labelL;

   /**
    * Not final and never assigned here; it stays null until something sets it.
    */
   public MainViewModel viewModel;
   public final ToolbarBinding toolbar;

   /** The names the Wi-Fi screen (ViewUpdateRunnable, InfoWifiObserver) uses for the same views:
    *  one box and one value per network detail, the state text, the speed-test button and texts. */
   public final TextView wifiStateText, wanText, wanValueText, ipText, signalText, trafficText, frequencyText,
         rssiText, bssidText, networkIdText, txLinkSpeedText, speedText, pingText;
   public final LinearLayout wanContainer, ipContainer, signalContainer, trafficContainer, frequencyContainer,
         rssiContainer, bssidContainer, networkIdContainer, txLinkSppenContainer;
   public final AppCompatButton btnStartTest;

   /**
    * The parameter order differs from the field order, and many neighbours share a type (TextView,
    * LinearLayout). A swapped argument still compiles and binds the wrong view under both names.
    */
   public StatsDashboardBinding(DataBindingComponent component, View root, RecyclerView recyclerView, LinearLayout headerLayout, TextView titleText, AppCompatButton primaryButton, AppCompatButton secondaryButton,
         LineChartView chart, TextView valueText, TextView subtitleText, LinearLayout statsLayoutA, TextView statsLabelA, ImageView iconImage,
         LinearLayout statsLayoutB, TextView statsLabelB, LottieAnimationView animationView, LinearLayout layoutC, TextView labelC, TextView labelD,
         FrameLayout frameContainer, LinearLayout layoutD, TextView labelE, LinearLayout layoutE, TextView labelF, TextView labelG,
         ToolbarBinding toolbar, LinearLayout layoutH, TextView labelH, TextView labelI, LinearLayout layoutI, TextView labelJ,
         LinearLayout layoutJ, TextView labelK, TextView labelL) {
      // Two observable slots are reserved for a subclass.
      super((Object) component, root, 2);
      this.recyclerView = recyclerView;
      this.headerLayout = headerLayout;
      this.titleText = titleText;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.chart = chart;
      this.valueText = valueText;
      this.subtitleText = subtitleText;
      this.statsLayoutA = statsLayoutA;
      this.statsLabelA = statsLabelA;
      this.iconImage = iconImage;
      this.statsLayoutB = statsLayoutB;
      this.statsLabelB = statsLabelB;
      this.animationView = animationView;
      this.layoutC = layoutC;
      this.labelC = labelC;
      this.labelD = labelD;
      this.frameContainer = frameContainer;
      this.layoutD = layoutD;
      this.labelE = labelE;
      this.layoutE = layoutE;
      this.labelF = labelF;
      this.labelG = labelG;
      this.toolbar = toolbar;
      this.layoutH = layoutH;
      this.labelH = labelH;
      this.labelI = labelI;
      this.layoutI = layoutI;
      this.labelJ = labelJ;
      this.layoutJ = layoutJ;
      this.labelK = labelK;
      this.labelL = labelL;
      // Each alias is the same object as a positional field already stored. For example,
      // wifiStateText is titleText, so setting either one changes a single view.
      this.wifiStateText = titleText;
      this.wanText = labelC;
      this.wanValueText = labelD;
      this.ipText = labelH;
      this.signalText = labelE;
      this.trafficText = labelI;
      this.frequencyText = labelF;
      this.rssiText = labelJ;
      this.bssidText = labelL;
      // networkIdText and txLinkSpeedText reuse statsLabelB and statsLabelA.
      this.networkIdText = statsLabelB;
      this.txLinkSpeedText = statsLabelA;
      this.speedText = labelK;
      this.pingText = labelG;
      this.wanContainer = layoutC;
      this.ipContainer = layoutH;
      this.signalContainer = layoutE;
      this.trafficContainer = layoutI;
      this.frequencyContainer = layoutD;
      this.rssiContainer = layoutJ;
      this.bssidContainer = statsLayoutB;
      // Unlike the other pairs, the network id row is headerLayout, while its text is statsLabelB;
      // statsLayoutB serves as bssidContainer.
      this.networkIdContainer = headerLayout;
      this.txLinkSppenContainer = statsLayoutA;
      // The speed-test button is the same object as secondaryButton.
      this.btnStartTest = secondaryButton;
   }

   public abstract void setViewModel(MainViewModel viewModel);
}
