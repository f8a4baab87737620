package com.lorvirio.clock.mission;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.listeners.LabelFormatter;
import app.alarm.listeners.LabelFormatterAlt;
import app.alarm.listeners.ScrollToTopRunnable;
import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;
import app.alarm.ui.AlarmAdapter;
import c.d.a.a.d.a_2;
import c.d.a.a.d.f_2;
import c.d.a.a.e.h;
import c.d.a.a.e.k;
import c.d.a.a.e.l;
import c.d.a.a.j.n.e_2;
import c.d.a.a.j.n.g_2;

import com.github.mikephil.charting.charts.ScatterChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows the alarms of one calendar month as a list and as a scatter chart of day of month against
 * hour; the shown month is held in calendar and moved by the two arrow images.
 */
public class HistoryActivity extends AdActivity {

    public ScatterChart scatterChart;
    public Calendar calendar;
    public TextView monthText, noAlarmsText;
    public ImageView nextImage, previousImage;
    public AlarmAdapter adapter;
    public RecyclerView alarmsList;

    public List<Alarm> alarms = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        alarmsList = findViewById(R.id.alarms_list);
        scatterChart = findViewById(R.id.scatterChart);
        monthText = findViewById(R.id.tv_month);
        nextImage = findViewById(R.id.iv_next);
        previousImage = findViewById(R.id.iv_previous);
        noAlarmsText = findViewById(R.id.tv_no_alarms);


        calendar = Calendar.getInstance();
        // Locale.US keeps the month abbreviation in English whatever the device language is.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
        monthText.setText(dateFormat.format(calendar.getTime()));
        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.add rolls the year over, so one step forward from December gives
                // January of the next year; each step starts a fresh load.
                calendar.add(Calendar.MONTH, 1);
                monthText.setText(dateFormat.format(calendar.getTime()));
                new LoadAlarmsTask().execute();
            }
        });
        previousImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.add(Calendar.MONTH, -1);
                monthText.setText(dateFormat.format(calendar.getTime()));
                new LoadAlarmsTask().execute();
            }
        });
        adapter = new AlarmAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(1);
        alarmsList.setLayoutManager(layoutManager);
        alarmsList.setAdapter(adapter);
        new LoadAlarmsTask().execute();
    }

    /**
     * Filters alarms to the shown month off the main thread, then rebuilds the list and chart on
     * it; a new instance is made per load because an AsyncTask can execute only once.
     */
    public class LoadAlarmsTask extends AsyncTask<String, Void, String> {
        public HistoryActivity historyActivity = HistoryActivity.this;

        @Override
        public String doInBackground(String... strings) {

            AlarmDatabase db = AlarmDatabase.getInstance(HistoryActivity.this);
            List<Alarm> allAlarms = db.loadAlarms(true);
            HistoryActivity.this.alarms.clear();
            for (int i = 0; i < allAlarms.size(); i++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(allAlarms.get(i).time);
                // Month and year must both match, so the same month of another year is left out.
                if (cal.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    HistoryActivity.this.alarms.add(allAlarms.get(i));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            if (alarms.size() > 0) {
                scatterChart.setVisibility(View.VISIBLE);
                alarmsList.setVisibility(View.VISIBLE);
                noAlarmsText.setVisibility(View.GONE);
                adapter.setAlarms(alarms, true);
                // new Handler() here binds to the main looper, because onPostExecute runs on the
                // UI thread.
                new Handler().postDelayed(new ScrollToTopRunnable(this), 1000);
            } else {
                // With no alarms the chart is hidden, but it is still configured below with an
                // empty set.
                scatterChart.setVisibility(View.GONE);
                alarmsList.setVisibility(View.GONE);
                noAlarmsText.setVisibility(View.VISIBLE);
            }

            ArrayList<h> alarmTimes = new ArrayList<>();

            // Only day and hour are kept and minutes are dropped, so an alarm at 7:45 on the 12th
            // gives the pair (12, 7).
            for (int i = 0; i < alarms.size(); i++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(alarms.get(i).time);
                long timeInMillis = alarms.get(i).time;
                int dayOfMon = cal.get(Calendar.DAY_OF_MONTH);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                alarmTimes.add(new h(dayOfMon, hour));
            }

            l dataSet_alarms = new l(alarmTimes, "Alarms");
            // a single blue color for all points
            int color = Color.rgb(0, 0, 255);
            // The color list is created if absent and cleared, so it ends up holding exactly the
            // one color.
            if (dataSet_alarms.a == null) {
                dataSet_alarms.a = new ArrayList<>();
            }
            dataSet_alarms.a.clear();
            dataSet_alarms.a.add(color);
            dataSet_alarms.t = 4;

            // pick the renderer for circle shaped points
            ScatterChart.a_2 shape = ScatterChart.a_2.CIRCLE;
            // Every shape is registered, so looking up the chosen shape's key always finds an
            // entry; picking another shape needs only the line above.
            HashMap shapeRenderers = new HashMap<>();
            shapeRenderers.put(ScatterChart.a_2.SQUARE.b, new c.d.a.a.j.n.f_2());
            shapeRenderers.put(ScatterChart.a_2.CIRCLE.b, new c.d.a.a.j.n.c_2());
            shapeRenderers.put(ScatterChart.a_2.TRIANGLE.b, new g_2());
            shapeRenderers.put(ScatterChart.a_2.CROSS.b, new c.d.a.a.j.n.d_2());
            shapeRenderers.put(ScatterChart.a_2.X.b, new c.d.a.a.j.n.h());
            shapeRenderers.put(ScatterChart.a_2.CHEVRON_UP.b, new c.d.a.a.j.n.b_2());
            shapeRenderers.put(ScatterChart.a_2.CHEVRON_DOWN.b, new c.d.a.a.j.n.a_2());
            dataSet_alarms.u = (e_2) shapeRenderers.get(shape.b);

            c.d.a.a.h.b.g_2[] dataSets = {dataSet_alarms};

            k scatterData = new k(dataSets);

            f_2 xAxis = scatterChart.getXAxis();
            xAxis.L = f_2.a_2.BOTTOM;
            a_2 axisLeft = scatterChart.getAxisLeft();

            //important to set the starting position of axises
            xAxis.A = true;
            xAxis.D = 1;
            xAxis.E = Math.abs(xAxis.C - xAxis.D);

            axisLeft.A = true;
            axisLeft.D = 0;
            axisLeft.E = Math.abs(axisLeft.C - axisLeft.D);

            //set the minimum and maximum values of x and y axises
            xAxis.B = true;
            xAxis.C = 31;
            // E must be worked out again after every change to C or D; here it becomes |31 - 1| =
            // 30.
            xAxis.E = Math.abs(xAxis.C - xAxis.D);


            axisLeft.B = true;
            axisLeft.C = 24;
            // Likewise |24 - 0| = 24.
            axisLeft.E = Math.abs(axisLeft.C - axisLeft.D);

            //configure the axis labels on x and y axises
            xAxis.r = true;
            xAxis.a(7, true);

            axisLeft.r = true;
            axisLeft.a(7, true);

            scatterChart.setDescription("Alarms");
            scatterChart.setDragEnabled(false);
            scatterChart.setScaleEnabled(false);

            // reset any zoom so the whole chart fits the view
            Matrix fitMatrix = scatterChart.n0;
            c.d.a.a.k.i viewPort = scatterChart.v;
            viewPort.g = 1.0F;
            viewPort.e = 1.0F;
            fitMatrix.set(viewPort.a);
            float[] matrixValues = viewPort.o;
            for (int i = 0; i < 9; i++) {
                matrixValues[i] = 0.0F;
            }
            // getValues overwrites all nine entries.
            fitMatrix.getValues(matrixValues);
            // Android's matrix layout keeps scale at indices 0 and 4 and translation at 2 and 5,
            // so any skew survives while scale returns to 1 and offset to 0.
            matrixValues[2] = 0.0F;
            matrixValues[5] = 0.0F;
            matrixValues[0] = 1.0F;
            matrixValues[4] = 1.0F;
            fitMatrix.setValues(matrixValues);
            scatterChart.v.a(fitMatrix, scatterChart, false);
            scatterChart.c();
            scatterChart.postInvalidate();

            scatterChart.setNoDataTextColor(getResources().getColor(R.color.white_font));
            /*
             * Set Label Texts for x Axis and and y Axis
             */
            ArrayList<String> xValues = new ArrayList<>();
            ArrayList<String> yValues = new ArrayList<>();

            // Both lists get 32 blank entries, indices 0 to 31, so every day the x axis asks for has
            // an entry; the seven x labels fall five days apart from 1 to 31, and the y list is
            // only labelled up to index 24.
            for (int x = 0; x < 32; x++) {
                xValues.add("");
                yValues.add("");
            }

            xValues.set(0, "0");
            xValues.set(1, "1");
            xValues.set(6, "6");
            xValues.set(11, "11");
            xValues.set(16, "16");
            xValues.set(21, "21");
            xValues.set(26, "26");
            xValues.set(31, "31");

            // Seven hour labels, four hours apart, from 0:00 to 24:00.
            yValues.set(0, "0:00");
            yValues.set(4, "4:00");
            yValues.set(8, "8:00");
            yValues.set(12, "12:00");
            yValues.set(16, "16:00");
            yValues.set(20, "20:00");
            yValues.set(24, "24:00");

            xAxis.v = true;
            xAxis.g = new LabelFormatter(this, xValues);

            axisLeft.v = true;
            axisLeft.g = new LabelFormatterAlt(this, yValues);

            axisLeft.x = null;
            xAxis.x = null;


            scatterChart.getAxisRight().a = false;

            scatterChart.setDoubleTapToZoomEnabled(false);
            scatterChart.setPinchZoom(false);
            // Data is attached only after the axes are configured.
            scatterChart.setData(scatterData);

            // animate both axes in over one second
            c.d.a.a.a.a_2 chartAnimator = scatterChart.w;
            // ObjectAnimator finds setPhaseY and setPhaseX on the target by name, so these strings
            // must match those setters.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0.0F, 1.0F);
            animatorY.setDuration(1000);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0.0F, 1.0F);
            animatorX.setDuration(1000);
            // Only animatorY carries the update listener; both animators run 1000 ms, so keep the
            // durations equal if either changes.
            animatorY.addUpdateListener(chartAnimator.a);
            animatorX.start();
            animatorY.start();

            scatterChart.invalidate();
        }
    }
}
