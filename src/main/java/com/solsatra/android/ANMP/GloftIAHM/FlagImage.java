/*
 * Shows an overlay with two flag images chosen for the device's country. The country code comes
 * from the SIM, falling back to the default locale. WorldCupCountries.findByCode maps it to an
 * enum entry holding two drawable ids. The constructor stores the activity and container in static
 * fields, which are shared by every instance and read by the static getDeviceCountryFlag, so that
 * method needs a constructor to have run first. The constructor then inflates the overlay into the
 * activity, positions both image views and builds the ScaledBitmaps. show() measures the container
 * again and reruns loadFlags to refresh the country and the natural bitmap sizes. It then places
 * and sizes the views from those sizes and the ScreenScale factors and sets their backgrounds.
 * hide() only makes the overlay GONE.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Locale;

public class FlagImage
{
	/**
	 * Static, so the most recently constructed FlagImage decides which activity every instance and
	 * getDeviceCountryFlag use.
	 */
	private static Activity activity;
    private static ViewGroup container;
    
    private ScaledBitmap flagBitmap;
    private ScaledBitmap secondBitmap;
    
    /**
     * Zero if the container has not been laid out yet when measured.
     */
    private int containerWidth, containerHeight;
    /**
     * Natural sizes from loadFlags; they keep earlier values (0 at first) when a decode is skipped
     * or fails.
     */
    private int flagWidth, flagHeight;
    private int secondWidth, secondHeight;
    
    RelativeLayout overlay;
	RelativeLayout leftPanel;
	RelativeLayout rightPanel;
	ImageView flagView;
	ImageView secondFlagView;
	
	private WorldCupCountries country;
	
	/**
	 * Each constant holds a group drawable id, a flag drawable id and a two-letter ISO country
	 * code; every listed constant passes 0 as its group id.
	 */
	private static enum WorldCupCountries
	{
		ARGENTINA(0, R.drawable.country_ar, "AR"), 
		AUSTRALIA(0, R.drawable.country_au, "AU"), 
		BRAZIL(0, R.drawable.country_br, "BR"), 
		ENGLAND(0, R.drawable.country_au, "GB"), 
		FRANCE(0, R.drawable.country_fr, "FR"), 
		GERMANY(0, R.drawable.country_de, "DE"), 
		ITALY(0, R.drawable.country_it, "IT"), 
		JAPAN(0, R.drawable.country_jp, "JP"), 
		MEXICO(0, R.drawable.country_ar, "MX"), 
		RUSSIA(0, R.drawable.country_ru, "RU"), 
		SPAIN(0, R.drawable.country_ar, "ES"), 
		SWITZERLAND(0, R.drawable.country_au, "CH"), 
		USA(0, R.drawable.country_au, "US"), 
		GUAM(0, R.drawable.country_au, "GU"), 
		PUERTORICO(0, R.drawable.country_au, "PR"), 
		UMI(0, R.drawable.country_au, "UM"), 
		VI(0, R.drawable.country_au, "VI"), 
		CHINA(0, R.drawable.country_zh, "CN"), 
		THAILAND(0, R.drawable.country_th, "TH"), 
		KOREA(0, R.drawable.country_kr, "KR"), 
		PORTUGAL(0, R.drawable.country_pt, "PT"), 
		SAUDIARABIA(0, R.drawable.country_sa, "SA"), 
		DEFAULT(0, R.drawable.country_au, "US");
		
		private int groupResourceId;
		private int resourceId;
		private String code;
		
		private WorldCupCountries(int groupResourceId, int resourceId, String code) 
		{
			this.groupResourceId = groupResourceId;
			this.resourceId = resourceId;
			this.code = code;
		}
		
		public int getGroupResourceId()
		{
			return this.groupResourceId;
		}
		
		public int getResourceId()
		{
			return this.resourceId;
		}
		
		/**
		 * Tests run in a fixed order and the first match wins. US, GU, PR, UM and VI all return
		 * USA, so GUAM, PUERTORICO, UMI and VI are never returned themselves. A null, "XX" or
		 * unlisted code fails every equalsIgnoreCase test and yields DEFAULT.
		 */
		private static WorldCupCountries findByCode(String code)
		{
			if(ARGENTINA.code.equalsIgnoreCase(code))
				return ARGENTINA;
			
			if(AUSTRALIA.code.equalsIgnoreCase(code))
				return AUSTRALIA;
			
			if(BRAZIL.code.equalsIgnoreCase(code))
				return BRAZIL;
			
			if(ENGLAND.code.equalsIgnoreCase(code))
				return ENGLAND;
			
			if(FRANCE.code.equalsIgnoreCase(code))
				return FRANCE;
			
			if(GERMANY.code.equalsIgnoreCase(code))
				return GERMANY;
			
			if(ITALY.code.equalsIgnoreCase(code))
				return ITALY;
			
			if(JAPAN.code.equalsIgnoreCase(code))
				return JAPAN;
			
			if(MEXICO.code.equalsIgnoreCase(code))
				return MEXICO;
			
			if(RUSSIA.code.equalsIgnoreCase(code))
				return RUSSIA;
			
			if(SPAIN.code.equalsIgnoreCase(code))
				return SPAIN;
			
			if(SWITZERLAND.code.equalsIgnoreCase(code))
				return SWITZERLAND;
			
			if(USA.code.equalsIgnoreCase(code) || GUAM.code.equalsIgnoreCase(code) || PUERTORICO.code.equalsIgnoreCase(code) || UMI.code.equalsIgnoreCase(code) || VI.code.equalsIgnoreCase(code))
				return USA;
			
			if(SAUDIARABIA.code.equalsIgnoreCase(code))
				return SAUDIARABIA;		
			
			if(KOREA.code.equalsIgnoreCase(code))
				return KOREA;
			
			if(PORTUGAL.code.equalsIgnoreCase(code))
				return PORTUGAL;
			
			if(THAILAND.code.equalsIgnoreCase(code))
				return THAILAND;
			
			if(CHINA.code.equalsIgnoreCase(code))
				return CHINA;
			
			
			return DEFAULT;
		}
		
		/**
		 * Reads the device country afresh on each call, so a SIM change shows up on the next
		 * loadFlags.
		 */
		public static WorldCupCountries update()
		{
			return findByCode(FlagImage.getDeviceCountryFlag());
		}
	}
	
	public FlagImage(Activity activity, ViewGroup container)
	{
		
		FlagImage.activity =activity;
		FlagImage.container = container;
		
        activity.getWindowManager().getDefaultDisplay();
		
		containerWidth = container.getWidth();
		containerHeight = container.getHeight();
		// Must follow the static assignment above, because loadFlags decodes through
		// activity.getResources.
		loadFlags();
		
		// Inflated with no parent, so it is sized by the MATCH_PARENT params given to
		// addContentView; the findViewById calls below only find its children after that call.
		overlay = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.flag_overlay, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		activity.addContentView(overlay, layoutParams);
		
		leftPanel = activity.findViewById(R.id.left_panel);
		rightPanel = activity.findViewById(R.id.right_panel);
		
		flagView = activity.findViewById(R.id.flag_view);
		secondFlagView = activity.findViewById(R.id.second_flag_view);
		
		// The multiply and divide are integer arithmetic before the float subtraction. Example:
		// with width 1000 and scaleX 1, 452000/795 is 568, and 568 minus 50 gives 518.
		int marginLeft = (int)(containerWidth * 452/795 - ScreenScale.scaleX * 50.0F);
		int marginTop = (int)(containerHeight * 256/448 - ScreenScale.scaleY * 145.0F);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);  
		params1.setMargins(marginLeft, marginTop, 0, 0);
		if(flagView != null)
		{
			flagView.setLayoutParams(params1);
	        // Each view starts at one tenth of the display's width and height; show() later
	        // resizes it from the bitmap sizes.
	        flagView.getLayoutParams().width = activity.getWindowManager().getDefaultDisplay().getWidth() / 10;
	        flagView.getLayoutParams().height = activity.getWindowManager().getDefaultDisplay().getHeight() / 10;
		}

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);  
        // Left 10% of the width, top 10% of the height, bottom half the height.
        params2.setMargins(containerWidth/10, (int)(containerHeight * 0.1), 0, containerHeight/2);
        if(secondFlagView != null)
        {
        	secondFlagView.setLayoutParams(params2);
        	secondFlagView.getLayoutParams().width = activity.getWindowManager().getDefaultDisplay().getWidth() / 10;
        	secondFlagView.getLayoutParams().height = activity.getWindowManager().getDefaultDisplay().getHeight() / 10;
        }
        
        
        // Any exception here leaves both bitmaps null. show() calls them only inside its own try,
        // so a null there is caught and that background is not replaced.
        try 
        {
        	flagBitmap = new ScaledBitmap(activity.getResources(), country.getGroupResourceId(), containerWidth, containerHeight);
        	secondBitmap = new ScaledBitmap(activity.getResources(), country.getResourceId(), containerWidth, containerHeight);
        } 
        catch (Exception e) 
        {
			flagBitmap = null;
			secondBitmap = null;
		}        
	}
	
	/**
	 * Order of preference is the SIM ISO code if non-empty, then the default locale's country,
	 * then "XX". findByCode matches these case-insensitively. Requires the static activity to be
	 * set.
	 */
	public static String getDeviceCountryFlag()
	{
		String res = "XX";
		
		if(activity.getApplicationContext() != null)
		{
			try
			{
				TelephonyManager tm = (TelephonyManager)activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				String simCountry = tm.getSimCountryIso();
				if(simCountry != null && !simCountry.equals(""))
					return simCountry;
			} 
			catch (Exception e) {}
		}
		
		String locale = Locale.getDefault().getCountry();
		if(locale != null && !locale.equals(""))
			res = locale;
		
		return res;
	}
	
	public void hide()
	{
		if(overlay!=null)
			overlay.setVisibility(View.GONE);
	}
	 
	public void show()
	{
		// Measured again because layout may have changed since construction.
		containerWidth = container.getWidth();
		containerHeight = container.getHeight();
		
		loadFlags();
		
		// Unlike the constructor, this assumes flagView and secondFlagView were found.
		RelativeLayout.LayoutParams layout_description = (RelativeLayout.LayoutParams)flagView.getLayoutParams();
		String device = Build.MODEL; 
    	// On these two models the first flag gets no margins and, further down, fills the whole
    	// container.
    	if(device.equals("byt_t_ffrd8")|| device.equals("A1-840FHD")) 
    		layout_description.setMargins(0, 0, 0, 0); 
    	else 
    		layout_description.setMargins((int)(containerWidth * 452/795 - ScreenScale.scaleX * 50.0F), (int)(containerHeight * 256/448 - ScreenScale.scaleY * 145.0F), 0, 0);
    	flagView.setLayoutParams(layout_description);
		
		RelativeLayout.LayoutParams layout_description2 = (RelativeLayout.LayoutParams)secondFlagView.getLayoutParams();
		// Int sizes are cast to float before dividing. With secondHeight 0, 0/0 is NaN and reaches
		// the last branch, while a positive width over 0 is Infinity and takes the first. An exact
		// ratio such as 300x150 (2.0) or 1.6 fails both strict tests around it and lands in the
		// last branch at 65%.
		float imgRatio = (float)secondWidth / secondHeight;
		
		if (imgRatio > 2 )		// width > 2.0*height  (very long & narrow)
		{
			// A very wide flag more than 400 px across starts further left, at 45% instead of 60%.
			if(secondWidth > 400)
				layout_description2.setMargins((int)(containerWidth*0.45), (int)(containerHeight*0.1), 0, 0);
			else 
				layout_description2.setMargins((int)(containerWidth*0.6), (int)(containerHeight*0.1), 0, 0);
		}
		else if (imgRatio > 1.6 && imgRatio < 2)		// width < 2.0*height & > 1.6*height	
		{
			layout_description2.setMargins((int)(containerWidth*0.6), (int)(containerHeight*0.1), 0, 0);
			
		}
		else if (imgRatio > 1.25 && imgRatio < 1.6)		// width < 1.6*height & > 1.25*height	
		{
			layout_description2.setMargins((int)(containerWidth*0.65), (int)(containerHeight*0.1), 0, 0);
		}
		else			// width < 1.25*height (landspace & square)
		{
			layout_description2.setMargins((int)(containerWidth*0.65), (int)(containerHeight*0.1), 0, 0);
		}

		secondFlagView.setLayoutParams(layout_description2);
		if(device.equals("byt_t_ffrd8") || device.equals("A1-840FHD")){ 
    		flagView.getLayoutParams().width = containerWidth; 
    		flagView.getLayoutParams().height = containerHeight; 
    	} else{ 
    		// Natural 160-dpi size times the screen scale, floored; e.g. 200 px at scaleX 1.5
    		// gives 300.
    		flagView.getLayoutParams().width = (int)Math.floor(flagWidth * ScreenScale.scaleX); 
    		flagView.getLayoutParams().height = (int)Math.floor(flagHeight * ScreenScale.scaleY); 
    	} 
			secondFlagView.getLayoutParams().width = (int)Math.floor(secondWidth * ScreenScale.scaleX); 
		secondFlagView.getLayoutParams().height = (int)Math.floor(secondHeight * ScreenScale.scaleY); 
		 		
		BitmapDrawable image0 = null;
		BitmapDrawable image1 = null;
		try 
		{
            // With a group id of 0 no drawable is built and flagView keeps whatever background it
            // had.
            if(country.getGroupResourceId() != 0) 
            	image0 = new BitmapDrawable(activity.getResources(), flagBitmap.getScaledBitmap(country.getGroupResourceId(), containerWidth, containerHeight));
            image1 = new BitmapDrawable(activity.getResources(), secondBitmap.getScaledBitmap(country.getResourceId(), containerWidth, containerHeight));
		} 
		catch (Exception e) 
        {
			image0 = null;
			image1 = null;
		}
		if(image0 != null)
			flagView.setBackground(image0);
		if(image1 != null)
			secondFlagView.setBackground(image1);
		
		overlay.setVisibility(View.VISIBLE);
	}
	
	public void loadFlags()
	{
		// Re-resolves the country and refreshes the natural sizes that show() uses for layout.
		country = WorldCupCountries.update();
		Bitmap bmp = null; 
		Options opts = new Options(); 
		// decodeResource scales from the resource folder's density to this target, so widths and
		// heights come out in 160-dpi pixels whatever the screen density.
		opts.inTargetDensity=DisplayMetrics.DENSITY_DEFAULT; 
        if (country.getGroupResourceId() != 0)
            bmp = BitmapFactory.decodeResource(activity.getResources(), country.getGroupResourceId(), opts); 
        if(bmp != null){
        	flagWidth= bmp.getWidth(); 
        	flagHeight= bmp.getHeight(); 
        } 
  
        // A fresh Options is needed because decodeResource writes the first resource's density
        // back into the one it was given.
        opts= new Options(); 
        opts.inTargetDensity=DisplayMetrics.DENSITY_DEFAULT; 
        bmp = BitmapFactory.decodeResource(activity.getResources(), country.getResourceId(), opts); 
        if(bmp != null){ 
        	secondWidth= bmp.getWidth(); 
        	secondHeight= bmp.getHeight(); 
        }
	}
	 
}
