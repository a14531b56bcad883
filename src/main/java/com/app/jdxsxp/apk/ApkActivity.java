/*
 * Lists installed non-system apps in a ListView. When one is tapped, its APK file is copied into
 * the app's external Downloads directory on a background thread, with a progress dialog shown
 * during the copy and a toast with the result at the end. mList is the one shared store: iniData
 * fills it, the BaseAdapter reads it and the item click indexes it. onCreate has to set up the
 * PackageManager and the adapter before iniData runs, since iniData uses both.
 */
package com.app.jdxsxp.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;
import com.app.jdxsxp.util.MyProgressDialog;
import com.app.jdxsxp.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * APK提取器: lists the apps installed by the user and, on a tap, copies the tapped app's APK
 * (applicationInfo.sourceDir) into this app's external Download folder, then toasts the path.
 */
public class ApkActivity extends AppCompatActivity {
    /**
     * Shared by iniData, myadapter and the click handler. It is only read or changed on the main
     * thread; the copy thread works from File objects.
     */
    List<PackageInfo> mList = new ArrayList<>();
    private myadapter myadapter;
    private PackageManager pm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk);
        pm = getPackageManager();
        iniTitleUI();
        // iniUI must come before iniData, because myadapter is created in iniUI and iniData calls
        // notifyDataSetChanged on it.
        iniUI();
        iniData();
    }

    private void iniTitleUI() {
        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        tool_bar_title.setVisibility(View.VISIBLE);
        tool_bar_title.setText("APK提取器");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void iniUI() {
        ListView listView = findViewById(R.id.apk_listview);
        // Shown in place of the list while getCount returns 0.
        listView.setEmptyView(findViewById(R.id.apk_empty));
        listView.setAdapter(myadapter = new myadapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No headers are added, so the ListView position is the index into mList.
                extract(mList.get(position));
            }
        });
    }

    /**
     * System apps are left out, so the list holds what the user installed.
     */
    private void iniData() {
        // Clearing first means a repeated call replaces the list instead of appending duplicates.
        mList.clear();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            ApplicationInfo app = info.applicationInfo;
            // FLAG_SYSTEM stays set on updated system apps, so those are left out too. Entries
            // without a sourceDir are dropped because extract copies from it.
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && app.sourceDir != null) {
                mList.add(info);
            }
        }
        myadapter.notifyDataSetChanged();
    }

    private void extract(PackageInfo info) {
        // getExternalFilesDir returns null when shared storage is not available.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            ToastUtil.toastShow(this, "存储不可用，提取失败");
            return;
        }
        // A null versionName becomes the text "null". For example, label "My Notes" with version
        // "2.1" gives "My Notes_2.1.apk".
        String name = info.applicationInfo.loadLabel(pm) + "_" + info.versionName + ".apk";
        final File from = new File(info.applicationInfo.sourceDir);
        // Slashes are replaced so the label cannot add a directory level, and spaces become
        // underscores: "My Notes_2.1.apk" is saved as "My_Notes_2.1.apk". A file of the same name
        // is overwritten.
        final File out = new File(dir, name.replace('/', '_').replace(' ', '_'));
        MyProgressDialog.dialogShow(this);
        // APKs can be large, so the copy runs off the main thread; the result is shown back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    copy(from, out);
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                // ok is copied into a final local so the inner Runnable can capture it.
                final boolean done = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden on the main thread before either toast.
                        MyProgressDialog.dialogHide();
                        if (done) {
                            ToastUtil.toastShow(ApkActivity.this, "已保存到：" + out.getAbsolutePath());
                        } else {
                            ToastUtil.toastShow(ApkActivity.this, "提取失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Streams 8 KB at a time. The inner finally closes the output before the outer one closes the
     * input, and the input is still closed if opening the output throws.
     */
    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream os = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Reads mList directly, so notifyDataSetChanged after iniData is enough to refresh it.
     */
    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view, and its ViewHolder is
            // stored as the tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.apk_item, null);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.apk_icon);
                holder.name = convertView.findViewById(R.id.apk_name);
                holder.info = convertView.findViewById(R.id.apk_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PackageInfo info = mList.get(position);
            holder.icon.setImageDrawable(info.applicationInfo.loadIcon(pm));
            holder.name.setText(info.applicationInfo.loadLabel(pm));
            // Package name and version are joined by two spaces.
            holder.info.setText(info.packageName + "  " + info.versionName);
            return convertView;
        }
    }

    class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView info;
    }
}
