package com.VelnoBex.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.VelnoBex.Activities.PlayGameActivity;
import com.VelnoBex.Models.GameModel;
import com.VelnoBex.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.ArrayList;

/**
 * Shared by both game lists. Type "online" opens the game link in a browser; any other type opens
 * PlayGameActivity.
 */
public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.ViewHolder> {

    private Context context;
    private ArrayList<GameModel> arrayList;
    String type;
    private int pos;

    //    Constructor
    public GamesAdapter(Context context, ArrayList<GameModel> arrayList, String type) {
        this.arrayList = arrayList;
        this.context = context;
        this.type = type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCat, tvName;
        private ImageView ivGame;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //            ids
            tvCat = itemView.findViewById(R.id.tvCat);
            tvName = itemView.findViewById(R.id.tvName);
            ivGame = itemView.findViewById(R.id.ivGame);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_game_new, parent, false);
        return new GamesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position indexes whichever list filterList last installed, and getItemCount reads that
        // same field.
        GameModel model = arrayList.get(position);
        Log.e("TAG", "onBindViewHolder: " + model.getgName());

        //        Set the values
        holder.tvName.setText(model.getgName());
        holder.tvCat.setText(model.getgCat());
        Glide.with(context).load(model.getgIcon()).into(holder.ivGame);

        // Setting item on click listener
        holder.itemView.setOnClickListener(view -> {

            // The listener is global to IronSource, so each click replaces the previous one.
            // onAdClosed then launches the model and type captured by the latest click.
            IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                @Override
                public void onAdReady(AdInfo adInfo) {
                    // Called when the interstitial ad is loaded successfully
                }

                @Override
                public void onAdLoadFailed(IronSourceError error) {
                    // Called when the interstitial ad failed loading
                }

                @Override
                public void onAdOpened(AdInfo adInfo) {
                    // Called each time the end user is about to see the interstitial ad
                }

                @Override
                public void onAdShowSucceeded(AdInfo adInfo) {
                    // Called each time the ad was shown

                }

                @Override
                public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                    // Called each time the ad failed to show; open the game all the same
                    onAdClosed(adInfo);
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                    // Called each time the end user clicked the interstitial ad
                }

                // Only here, after an offline game starts, is the next interstitial requested.
                @Override
                public void onAdClosed(AdInfo adInfo) {
                    // Called each time the interstitial ad was closed; open the game now
                    if (type.equals("online")) {

//                    Open the game link in the Google Chrome Browser
                        try {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getgLink()));
                            // setPackage pins the intent to that one browser package. If it is
                            // missing, startActivity throws and the catch falls back to the in-app
                            // player.
                            intent2.setPackage("com.android.chrome");
                            context.startActivity(intent2);
                        } catch (Exception e) {
                            Toast.makeText(context, "Please install chrome for Better experience", Toast.LENGTH_SHORT).show();
//                        If chrome is not installed then open it inside the app
                            Intent intent = new Intent(context, PlayGameActivity.class);
                            // PlayGameActivity receives the model serialized by Gson under "GM"
                            // and the type under "TP".
                            intent.putExtra("GM", new Gson().toJson(model));
                            intent.putExtra("TP", type);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, PlayGameActivity.class);
                        intent.putExtra("GM", new Gson().toJson(model));
                        intent.putExtra("TP", type);
                        context.startActivity(intent);
                        IronSource.loadInterstitial();
                    }
                }
            });


            // Online games never show an interstitial; the listener above only matters once
            // showInterstitial is called.
            if (type.equals("online")) {

//                    Open the game link in the Google Chrome Browser
                try {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getgLink()));
                    intent2.setPackage("com.android.chrome");
                    context.startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(context, "Please install chrome for Better experience", Toast.LENGTH_SHORT).show();
//                        If chrome is not installed then open it inside the app
                    Intent intent = new Intent(context, PlayGameActivity.class);
                    intent.putExtra("GM", new Gson().toJson(model));
                    intent.putExtra("TP", type);
                    context.startActivity(intent);
                }
            } else {
                // When an ad is ready, the game launch is deferred to onAdClosed (or onAdShowFailed);
                // otherwise the game starts at once.
                if (IronSource.isInterstitialReady()) IronSource.showInterstitial("DefaultInterstitial");
                else {
                    Intent intent = new Intent(context, PlayGameActivity.class);
                    intent.putExtra("GM", new Gson().toJson(model));
                    intent.putExtra("TP", type);
                    context.startActivity(intent);
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the passed list by reference rather than copying it, so later edits to that list
     * appear after the next notify.
     */
    public void filterList(ArrayList<GameModel> filterList) {

        try {
            Log.e("TAG", "filterList: Here is ArrayList Size" + filterList.size());

            if (filterList != null) {
                arrayList = filterList;
            }

            // Full rebind, because the new list may differ in every position.
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("TAG", "filterList: " + e.toString());
        }
    }
}
