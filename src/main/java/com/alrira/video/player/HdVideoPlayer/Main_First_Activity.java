package com.alrira.video.player.HdVideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.videoplayer.playhdvideo3d.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_First_Activity extends Activity {

	LinearLayout videoButton;
	LinearLayout launcherButton;
	LinearLayout topAdLayout;
	ImageView topAdImage;

	////////////////////////////////  Ads functions and variables             ///////////////////////////////////////////////////


	private int gridColumns = 3;
	CachedData cachedData = new CachedData();

	ImageLoader imageLoader;
	public static DisplayImageOptions displayOptions;

	private static String TAG_SUCCESS = "success";
	private static String TAG_PRODUCTS = "products";

	public static boolean uid100Found = false;
	public static ArrayList<String> names = new ArrayList<>();
	public static ArrayList<String> appNames = new ArrayList<>();
	public static ArrayList<String> urls = new ArrayList<>();

	public static ArrayList<HashMap<String, String>> plainAds = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> featuredAds = new ArrayList<HashMap<String, String>>();

	public static String imageBaseUrl = "https://ads.example/videoplayerads/image/";
	public static String productsUrl = "https://ads.example/videoplayerads/get_all_products.php";

	public static ArrayList<HashMap<String, String>> shuffledAds = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> promoAds = new ArrayList<HashMap<String, String>>();

	JSONArray products = null;

	LinearLayout moreLayout;
	public static Handler finishHandler;

	public static Boolean launchFirstLauncher = false;

	@SuppressLint("WrongViewCast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main__first_);



		/*
		 * Initialize the Interstitial
		 */
		AdHelper.loadInterstitial(getResources().getString(R.string.inter_ad), this);
		Random random = new Random();
		if(random.nextInt(2)==0) {
			AdHelper.showInterstitial(this);
		}

		videoButton = (LinearLayout) findViewById(R.id.l1);
		launcherButton = (LinearLayout) findViewById(R.id.l2);
		topAdImage = (ImageView) findViewById(R.id.img);

		videoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				launchFirstLauncher = false;
				Intent intent = new Intent(Main_First_Activity.this,
						VideoHome111.class);

				startActivity(intent);
			}
		});

		launcherButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				launchFirstLauncher = true;
				Intent intent = new Intent(Main_First_Activity.this,
						First_Launcher.class);

				startActivity(intent);

			}
		});

		topAdImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				launchFirstLauncher = true;
				Intent intent = new Intent(Main_First_Activity.this,
						First_Launcher.class);

				startActivity(intent);
			}
		});

		/////////////////////////      ADS handling         ///////////////////

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.appicon);
		builder.showImageOnFail(R.drawable.appicon);
		builder.showImageOnLoading(R.drawable.appicon);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder.build();


		topAdLayout = (LinearLayout) findViewById(R.id.lineartopAd);
		moreLayout = (LinearLayout) findViewById(R.id.more);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		AdHelper.screenWidth = displayMetrics.widthPixels;
		AdHelper.screenHeight = displayMetrics.heightPixels;



		if (isNetworkAvailable()) {
			topAdLayout.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			topAdImage.setVisibility(View.VISIBLE);
		}


		if(isNetworkAvailable()) {


				StringRequest productsRequest = new StringRequest(productsUrl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						plainAds.clear();
						featuredAds.clear();
						promoAds.clear();
						shuffledAds.clear();

						try {
							JSONObject jObj = new JSONObject(response);
							int success = jObj.getInt(TAG_SUCCESS);
							if (success == 1) {

								// products found
								// Getting Array of products

								String url;
								products = jObj.getJSONArray(TAG_PRODUCTS);
								for (int a = 0; a < products.length(); a++) {
									JSONObject row = products.getJSONObject(a);
									String urlNew = row.getString("url");
									if (!urlNew.contains(getPackageName())) {
										urlNew = urlNew.split("=")[1];
										urlNew = urlNew.replace("&", "");
										urlNew = urlNew.replace("hl", "");
										urlNew = urlNew.replace("=", "");
										urlNew = urlNew.replace("en", "");
										if (!isPackageInstalled(urlNew)) {
											System.out.println("llllllllllllllllllllllllllll>>>>>" + urlNew);
											String uid = row.getString("uid");
											String name = row.getString("name");
											url = row.getString("url");
											String appname = row.getString("appname");

											String icontype = row.getString("icontype");

											// creating new HashMap
											HashMap<String, String> map = new HashMap<String, String>();

											// adding each child node to HashMap key => value
											map.put("uid", uid);
											map.put("name", name);
											map.put("url", url);
											map.put("appname", appname);
											map.put("icontype", icontype);


											if (Integer.parseInt(icontype) == 1) {
												if (Integer.parseInt(uid) == 1 || Integer.parseInt(uid) == 2 || Integer.parseInt(uid) == 3) {
													featuredAds.add(map);
												} else {
													shuffledAds.add(map);
												}

											}

											if (Integer.parseInt(icontype) == 0) {
												plainAds.add(map);

											} else if (Integer.parseInt(icontype) == 2) {
												if (Integer.parseInt(uid) == 100) {
													uid100Found = true;
												}
												promoAds.add(map);

											}
										}
									}

								}

								Collections.shuffle(shuffledAds);

								for (int a = 0; a < featuredAds.size(); a++) {


									shuffledAds.add(0, featuredAds.get(a));
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();

						}


						populateAds();

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});


			Volley.newRequestQueue(this).add(productsRequest);

		}

		finishHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 111) {
					Message msg2 = new Message();
					msg2.what = 222;
					finish();


				}
				return false;
			}
		});

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	final boolean isPackageInstalled(String packagename) {
		PackageManager pm=this.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	final void populateAds() {

		try {
			appNames.clear();
			names.clear();
			urls.clear();
			for (int a = 0; a < shuffledAds.size(); a++) {
				appNames.add(shuffledAds.get(a).get("appname"));
				names.add(shuffledAds.get(a).get("name"));
				urls.add(shuffledAds.get(a).get("url"));
			}

			final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Main_First_Activity.this, gridColumns);
			RecyclerView gridViewAds = (RecyclerView) findViewById(R.id.recyler_grid_ads);
			gridViewAds.setHasFixedSize(true);
			gridViewAds.setLayoutManager(mLayoutManager);
			gridViewAds.setNestedScrollingEnabled(false);

			GridAdapter gridAdapter = new GridAdapter(Main_First_Activity.this, names);
			gridViewAds.setAdapter(gridAdapter);

			try {
				final ImageView topAdIcon = (ImageView) findViewById(R.id.topadicon);
				final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lineartopAd);

				if (shuffledAds.size() > 1) linearLayout.setVisibility(View.VISIBLE);
				final TextView topAdNameTxt = (TextView) findViewById(R.id.topadname);
				topAdNameTxt.setVisibility(View.VISIBLE);
				topAdNameTxt.setSelected(true);
				final TextView topAdInstallTxt = (TextView) findViewById(R.id.topadsinstall);
				topAdInstallTxt.setVisibility(View.VISIBLE);


				setAlphaAnimation(topAdInstallTxt);

				LinearLayout.LayoutParams topAdIconParam = (LinearLayout.LayoutParams) topAdIcon.getLayoutParams();
				topAdIconParam.width = AdHelper.screenWidth / 5;
				topAdIconParam.height = AdHelper.screenWidth / 5;

				LinearLayout.LayoutParams topAdInstallParam = (LinearLayout.LayoutParams) topAdInstallTxt.getLayoutParams();
				topAdInstallParam.width = AdHelper.screenWidth / 4;
				topAdInstallParam.height = AdHelper.screenWidth / 8;

				LinearLayout.LayoutParams topAdNameParam = (LinearLayout.LayoutParams) topAdNameTxt.getLayoutParams();
				topAdNameParam.width = AdHelper.screenWidth/2;

				String icon;

				icon = shuffledAds.get(1).get("name");
				try {
					ImageLoader.getInstance().displayImage(imageBaseUrl + icon, topAdIcon, displayOptions, new SimpleImageLoadingListener() {
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				topAdNameTxt.setText(shuffledAds.get(1).get("appname"));
				linearLayout.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (shuffledAds.size() > 1) {
							String adUrl = shuffledAds.get(1).get("url");
							Uri uri = Uri.parse(adUrl);
							Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
							myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_NEW_DOCUMENT + Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							try {
								startActivity(myIntent);
							} catch (ActivityNotFoundException e) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
								startActivity(intent);
							}

						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}


		}


	public final class GridAdapter extends RecyclerView.Adapter {
		private Context context;
		ArrayList<String> names = new ArrayList<>();


		public GridAdapter(Context context, ArrayList<String> names) {
			this.context = context;
			this.names = names;
		}

		@Override
		public int getItemCount() {
			return names.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemLayoutView;
			itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
			return new GridItemHolder(itemLayoutView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			GridItemHolder iHolder = (GridItemHolder) holder;
			iHolder.nameView.setText(appNames.get(position));

			String iconUrl = names.get(position);
			ImageLoader.getInstance().displayImage(imageBaseUrl+iconUrl, iHolder.icon, displayOptions, new SimpleImageLoadingListener() {
			});
		}


	}


	public final class GridItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ImageView icon;
		CardView cardView;
		TextView nameView;

		public GridItemHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);

			icon = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
			nameView = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);

			FrameLayout.LayoutParams cardViewParam = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			cardViewParam.width = (int) (AdHelper.screenWidth / 3.5);
			cardViewParam.height = (int) (AdHelper.screenWidth / 3.35);

			LinearLayout.LayoutParams gridItemIconParam = (LinearLayout.LayoutParams) icon.getLayoutParams();
			gridItemIconParam.width = AdHelper.screenWidth / 6;
			gridItemIconParam.height = AdHelper.screenWidth / 6;

		}

		@Override
		public void onClick(View view) {
			int pos = getAdapterPosition();
			String url = urls.get(pos);
			Uri uri = Uri.parse(url);
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_NEW_DOCUMENT + Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(myIntent);
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}

		}
	}


	public void setAlphaAnimation(final View view) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1);
		alphaAnimation.setDuration(300);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphaAnimation);
	}




}
