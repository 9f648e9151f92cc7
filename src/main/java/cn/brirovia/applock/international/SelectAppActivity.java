/*
 * Screen that lists installed apps, each with a lock checkbox. onCreate binds a hidden ListView to
 * an adapter over appItems, starts the loader runnable on a new thread, then asks
 * Globals.mainGroup to show either the set-password dialog or the lock dialog. loadAppItems turns
 * the first appCount entries of packageNames into AppInfo rows, checking each one against
 * LockManager. LoadAppsTask runs that off the main thread and then refreshes the adapter, hides
 * the progress view and shows the list. Tapping a row flips its checkbox and adds a lock for that
 * position's package.
 */
package cn.brirovia.applock.international;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirovia.securitymanager.R;

import java.util.ArrayList;
import java.util.List;

/* For selecting apps to lock
 */
public class SelectAppActivity extends Activity implements AdapterView.OnItemClickListener {

    private AppListAdapter adapter;
    private LockManager lockRepository;
    /**
     * Number of leading packageNames entries that loadAppItems reads; reset to 0 in onCreate.
     */
    int appCount = 0;
    private List<AppInfo> appItems = new ArrayList<AppInfo>();
    PackageManager packageManager = null;
    List<ResolveInfo> resolvedApps;
    /**
     * Indexed by list position in onItemClick and read in order by loadAppItems.
     */
    String packageNames[];
    String appNames[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lockmain);

        lockRepository = LockManager.getInstance(this);

        appCount = 0;
        // The adapter wraps this exact list, so rows added later appear once notifyDataSetChanged
        // runs.
        appItems = new ArrayList<AppInfo>();
        adapter = new AppListAdapter(this, appItems);
        ((ListView) findViewById(R.id.protected_apps)).setVisibility(View.GONE);
        ((ListView) findViewById(R.id.protected_apps)).setAdapter(adapter);
        ((ListView) findViewById(R.id.protected_apps)).setOnItemClickListener(this);
        // ListView is used for displaying the apps
        ((ListView) findViewById(R.id.protected_apps)).setScrollingCacheEnabled(false);
        ((ListView) findViewById(R.id.protected_apps)).setFastScrollEnabled(true);
        ((ListView) findViewById(R.id.protected_apps)).setOnScrollListener(new ScrollTracker(this));

        // The loader runs on a plain new thread, not on the main thread.
        new Thread(loader).start();

        // Show Dialog to Set Password when needed
        if (PreferenceManager.getDefaultSharedPreferences(SelectAppActivity.this).getString("pwd",
                "")
                .equals("")) {
            Globals.mainGroup.showSetPasswordDialog();
        } else {
            Globals.mainGroup.showLockDialog(PreferenceManager.getDefaultSharedPreferences(
                    SelectAppActivity.this).getString("pwd", ""));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flipping the checkbox notifies the CheckChangeListener that getView attached to this
        // row.
        CheckBox lockBox = (CheckBox) view.findViewById(R.id.app_lock);
        lockBox.setChecked(!lockBox.isChecked());

        // Adds a lock for the package at this position, whatever the new checkbox state; a package
        // that is no longer installed is ignored.
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageNames[position], 0);
            lockRepository.addLock(appInfo.packageName);

        } catch (PackageManager.NameNotFoundException ex) {
            // ignore
        }
    }

    /**
     * Synchronized on the activity. Rows are appended in packageNames order and null entries are
     * skipped. A package whose icon cannot be found gets a null drawable.
     */
    private synchronized void loadAppItems() {

        for (int i = 0; i < appCount; i++) {

            if (packageNames[i] != null) {
                ApplicationInfo appInfo = null;
                try {
                    appInfo = packageManager.getApplicationInfo(packageNames[i], 0);
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

                Drawable icon = null;
                try {
                    icon = packageManager.getApplicationIcon(packageNames[i]);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    boolean hasLock = lockRepository.isLocked(appInfo.packageName);
                    appItems.add(new AppInfo(icon, appInfo.packageName, appInfo.loadLabel(
                            packageManager).toString(), hasLock));
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }

        }

    }

    /**
     * Both the loader and the handler are built with a reference to this activity when it is
     * constructed.
     */
    private Runnable loader = new AppLoaderTask(this);

    final Handler handler = new AppListHandler(this);

    class LoadAppsTask extends AsyncTask<Object, Object, Long> {

        @Override
        protected Long doInBackground(Object... params) {
            return loadApps(params);
        }

        @Override
        protected void onPostExecute(Long param) {
            showResults(param);
        }

        /**
         * Always returns 0; showResults does not use the value.
         */
        protected synchronized Long loadApps(Object... params) {
            loadAppItems();
            return 0L;
        }

        /**
         * onPostExecute runs this on the main thread, which the adapter and view changes require.
         */
        protected void showResults(Long param) {
            adapter.notifyDataSetChanged();
            ((FrameLayout) findViewById(R.id.progressLayout)).setVisibility(View.GONE);
            ((ListView) findViewById(R.id.protected_apps)).setVisibility(View.VISIBLE);
        }
    }

    class AppListAdapter extends ArrayAdapter<AppInfo> {
        private LayoutInflater inflater;

        public AppListAdapter(Context context, List<AppInfo> appSet) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, appSet);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Row views are recycled: a new view is inflated only when none is handed in, and its
            // child views are cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lockmain_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder.label = (TextView) convertView.findViewById(R.id.app_name);
                holder.lockBox = (CheckBox) convertView.findViewById(R.id.app_lock);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AppInfo appInfo = getItem(position);
            try {
                holder.icon.setImageDrawable(appInfo.icon);
                holder.label.setText(appInfo.label);
            } catch (IndexOutOfBoundsException ex) {
                // If the label cannot be set, the text "name" is shown instead.
                holder.label.setText("name");
            } catch (IllegalStateException ex) {
                holder.label.setText("name");
            }
            // The listener is replaced before setChecked runs, so setting the state of a recycled
            // row notifies the listener for this row's AppInfo, not the one that used the view
            // before.
            holder.lockBox.setOnCheckedChangeListener(new CheckChangeListener(this, appInfo));

            holder.lockBox.setChecked(appInfo.locked);
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView label;
            CheckBox lockBox;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
