/*
 * The single method runs its steps in a fixed order. The server must be up and the app pointed at
 * it before the activity is built, and the server is stopped whether or not the run succeeds.
 */
package com.belmerix.launcher3;

import static testing.TestHost.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.home.entertainment.gossip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import testing.TestHost;

/**
 * The program's start, as Android would run it: the server stand-in serves stubs/data, the home
 * screen starts, and what it shows is printed and drawn to target/launcher.png. Run it with the
 * README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LauncherStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.withDefaultData().start();
        // This must happen before the activity is built, so that the feed requests reach this
        // server.
        TestHost.pointAppAt(server.getUrl());
        try {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            // setup() moves the activity through create, start and resume, and makes it visible so
            // it gets laid out.
            EntertainmentHubLauncher launcher =
                    Robolectric.buildActivity(EntertainmentHubLauncher.class, home).setup().get();
            RecyclerView list = launcher.findViewById(R.id.recycler_view);
            // No recycler_view means the feed panel was not inflated, so there is nothing to wait
            // for.
            if (list == null) {
                System.out.println("The launcher shows no feed panel (custom content is off).");
            } else {
                // Blocks until the adapter reports at least one row, that is, until the first load
                // has arrived.
                waitFor("the feed", () -> list.getAdapter().getItemCount() > 0);
                printRows(list);
            }

            View root = launcher.getWindow().getDecorView();
            // The bitmap is sized from the decor view after setup has laid it out; createBitmap
            // rejects a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/launcher.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static void printRows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Throwaway parent used only to inflate row views; it is never attached to the window.
        FrameLayout parent = new FrameLayout(list.getContext());
        System.out.println("The launcher's feed panel shows " + adapter.getItemCount() + " stories:");
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // The view type is taken per position because the adapter can use several row layouts,
            // and each of them must have title and source views.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            String title = ((TextView) holder.itemView.findViewById(android.R.id.title)).getText().toString();
            String source = ((TextView) holder.itemView.findViewById(R.id.source)).getText().toString();
            System.out.println("  " + (position + 1) + ". " + title + " (" + source + ")");
        }
    }
}
