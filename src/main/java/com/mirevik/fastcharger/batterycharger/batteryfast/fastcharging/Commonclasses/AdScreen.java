/*
 * Full-screen exit prompt that also shows a grid of promoted apps fetched from a server. onCreate
 * stores the screen size in AdHelper, binds the yes and no buttons, and sends one Volley request.
 * parseAds filters the returned JSON array into three parallel lists (names, image URLs, package
 * ids) that share one index, then installs a GridAdapter over them. Tapping a cell opens the store
 * page for the package at that index. Pressing yes, or pressing back twice within two seconds,
 * notifies ShareActivitySingle through its closeHandler and finishes.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.ShareActivitySingle;
import com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdScreen extends Activity implements View.OnClickListener {

    /**
     * These lists run in parallel: entry i of each describes the same app. They must be appended
     * together and are read by the same adapter position.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<String> appNames = new ArrayList<>();
    ArrayList<String> appUrls = new ArrayList<>();
    /**
     * imageBaseUrl is prefixed to each ad's image file name in parseAds, and adzUrl is the request
     * sent from onCreate.
     */
    private String categoryUrl = "http://www.apps.example/Adminpanel/CategoryJson.php?category",
            productUrl = "http://www.apps.example/Adminpanel/CategoryJson.php?product&id=",
            imageBaseUrl = "http://www.apps.example/Adminpanel/image/",
            adzUrl = "http://www.apps.example/Adminpanel/CategoryJson.php?adz",
            playStoreUrl = "https://play.google.com/store/apps/details?id=";
    /**
     * Sets the number of grid columns. Cell sizes in AdViewHolder come from the screen width, not
     * from this count.
     */
    private int columnCount = 3;
    TextView yesButton;
    TextView noButton;


    CardView trendingCard;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable. A second press
     * inside that window exits.
     */
    boolean backPressedOnce = false;


    @Override
    public void onBackPressed() {

        if (backPressedOnce) {
            // On the second press, finishWithResult notifies ShareActivitySingle if its handler is
            // set. The default back behaviour below then finishes this activity in either case.
            finishWithResult();
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // new Handler() binds to the looper of the calling thread, here the UI thread, so the
            // reset runs there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);

        }


    }

    /**
     * Only when ShareActivitySingle.closeHandler is non-null does this send a Message with
     * what = 111 and finish. Otherwise the activity stays open.
     */
    private void finishWithResult() {
        if (ShareActivitySingle.closeHandler != null) {
            Message message = new Message();
            message.what = 111;
            ShareActivitySingle.closeHandler.sendMessage(message);
            finish();
        }
    }

    String categoryKey = "category";
    String categoryIdKey = "categoryid";

    /**
     * Slot number compared with each ad's "sloatid" field. Only entries with this value reach the
     * grid.
     */
    int slotId = 30;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.adscreen);

        // Must run before any view holder exists, because AdViewHolder and bindHolder size their
        // views from AdHelper.screenWidth. The request below finishes asynchronously, so this
        // order holds.
        storeScreenSize();


        bindViews();

        requestAds(adzUrl);


    }


    private void requestAds(String url) {

        // Volley delivers the response on the main thread, so parseAds can touch views. The error
        // listener is empty: on failure no adapter is set and the grid stays empty.
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        parseAds(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });


        // A new request queue is created on each call.
        Volley.newRequestQueue(AdScreen.this).add(request);


    }


    /**
     * NameNotFoundException is the only signal that the package is absent. Any successful lookup
     * counts as installed.
     */
    private boolean isPackageInstalled(String packagename) {

        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    /**
     * Example: for [{"url":"a.b","sloatid":30,"name":"X","image":"x.png"}] this appends "X",
     * imageBaseUrl + "x.png" and "a.b", provided a.b is not this app and is not installed. A
     * malformed response, or an entry missing one of these fields, throws JSONException. That
     * exception ends the loop and skips the adapter setup, so entries already added are not shown.
     */
    private void parseAds(String response) {

        Logger.log("JSON = " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Logger.log("JSON...i = " + i + " jsonobject  = " + jsonObject.toString());


                // Skip this app itself, other slots and apps already installed
                if (!jsonObject.getString("url").equals(getPackageName())) {

                    if (jsonObject.getInt("sloatid") == slotId) {
                        if (!isPackageInstalled(jsonObject.getString("url"))) {

                            appNames.add(jsonObject.getString("name"));
                            imageUrls.add(imageBaseUrl + jsonObject.getString("image"));
                            appUrls.add(jsonObject.getString("url"));

                        }
                    }
                }

            }


            // The adapter is built once, after the whole array has been processed. It receives
            // imageUrls as its item list, so the item count equals the number of accepted ads.
            GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
            RecyclerView recyclerGrid = (RecyclerView) this.findViewById(R.id.recyler_grid_ads);
            recyclerGrid.setHasFixedSize(true);

            recyclerGrid.setLayoutManager(layoutManager);
            AdScreen.GridAdapter adapter = new AdScreen.GridAdapter(AdScreen.this, imageUrls);
            recyclerGrid.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView appNameView;
        CardView cardView;

        public AdViewHolder(View itemView) {
            super(itemView);


            itemView.setOnClickListener(this);

            imageView = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            appNameView = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);


            // The cast assumes the card's parent in gridview_item_ads is a FrameLayout. With a
            // 1080 px screen, the width is (int)(1080 / 3.5) = 308 and the height is (int)(1080 /
            // 3.35) = 322.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    cardView.getLayoutParams();

            layoutParams.width = (int) (AdHelper.screenWidth / 3.5);
            layoutParams.height = (int) (AdHelper.screenWidth / 3.35);

        }

        @Override
        public void onClick(View view) {
            // The adapter position indexes the parallel lists directly, so appUrls here matches
            // the name and image shown in the cell.
            int itemPosition = getAdapterPosition();
            openMarket(appUrls.get(itemPosition));
        }
    }

    /**
     * Item count comes from the list passed in (imageUrls). Names and image URLs are read from the
     * activity's own lists at the same position.
     */
    public class GridAdapter extends RecyclerView.Adapter {


        private Context context;
        ArrayList<String> items = new ArrayList<>();

        public GridAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindHolder((AdViewHolder) holder, position);
        }

        public AdViewHolder inflateHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root view's own layout_ attributes from the
            // XML. The card's params inside it are still applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdViewHolder(view);
        }

        public void bindHolder(AdViewHolder holder, final int position) {

            holder.appNameView.setText(appNames.get(position));


            // Icons are scaled to a square one fifth of the screen width, for example 1080 / 5 =
            // 216 px, then center-cropped. appicon shows while the image loads and if it fails.
            int targetWidth = AdHelper.screenWidth / 5;
            int targetHeight = AdHelper.screenWidth / 5;
            Logger.log("JSON..URL....seting ....position = " + position + "::...url... = " + imageUrls.get(position));

            Picasso.with(context).load(imageUrls.get(position)).resize(targetWidth, targetHeight).centerCrop().placeholder(R.drawable.appicon)
                    .error(R.drawable.appicon).into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {

                }
            });

        }


        @Override
        public int getItemCount() {
            Logger.log("JSON....url lenth = " + items.size());
            return items.size();
        }
    }

    /**
     * Both buttons share the activity's onClick, which tells them apart by view identity.
     */
    private void bindViews() {

        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);


        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        trendingCard = (CardView) findViewById(R.id.card_view_ads_item_trending);

    }

    /**
     * Writes the size into AdHelper's static fields so view holders can read it without a Context.
     */
    private void storeScreenSize() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        AdHelper.screenWidth = displaymetrics.widthPixels;
        AdHelper.screenHeight = displaymetrics.heightPixels;

    }

    @Override
    public void onClick(View view) {


        Logger.log("CLOSE....onclick");
        // yes closes only when ShareActivitySingle.closeHandler is set (see finishWithResult). no
        // always finishes.
        if (view == yesButton) {
            Logger.log("CLOSE....yes");
            finishWithResult();

        }
        if (view == noButton) {

            finish();
        }
    }


    /**
     * Tries the market: scheme first. If no app handles it, falls back to the web store page for
     * the same package id. The flags open the store in a separate task that is not kept in
     * history.
     */
    private void openMarket(String marketUrl) {
        Uri uri = Uri.parse("market://details?id=" + marketUrl);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + marketUrl)));
        }
    }


}
