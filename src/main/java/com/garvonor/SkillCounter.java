/*
 * Keeps four item counts in a private SharedPreferences file under the keys skill1Num to
 * skill4Num, and passes purchase orders on to the activity's purchase SDK. Each method opens the
 * preferences through the activity given to the constructor, so that activity must exist before
 * any call. Counts 1 to 3 read as 2 until first written and rise by 5 per bump, while count 4
 * reads as 0 and rises by 1. Setters overwrite the stored value outright, and each write uses
 * commit, which writes synchronously before the method returns.
 */
package com.garvonor;

import android.content.SharedPreferences;
import android.util.Log;

import com.melbefen.littlethree.LittleThreeActivity;

public final class SkillCounter {
	
	LittleThreeActivity activity;
	
	public SkillCounter(LittleThreeActivity activity){
		
		this.activity=activity;
	}
    /*
     * 增加道具1的数量
     */
    public final void bumpSkill1() {
    	SharedPreferences settings = activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE);
    	// On a fresh install this reads the default 2, so the first bump stores 7 and the next
    	// stores 12.
    	int count = settings.getInt("skill1Num", 2) + 5;
    	SharedPreferences.Editor edit = settings.edit();
    	edit.putInt("skill1Num", count);
    	edit.commit();
    }
    
    /**
     * 设置道具1的数量
     * @param count: 指定的道具量
     */
    public final void setSkill1(int count) {
    	SharedPreferences settings = activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE);
    	SharedPreferences.Editor edit = settings.edit();
    	edit.putInt("skill1Num", count);
    	edit.commit();
    }
    
    public final void orderProduct(String productId) {
    	
    	// The id is kept on the activity before ordering, and the order call reads it back from
    	// there with quantity 1 and the activity's purchaseListener.
    	activity.productId = productId;
    	
    	Log.i("print", "====================");
    	
    	activity.purchaseSdk.order(activity, activity.productId, 1, activity.purchaseListener);
	}
    
    public final void bumpSkill2() {
    	SharedPreferences settings = activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE);
    	
    	int count = settings.getInt("skill2Num", 2) + 5;
    	SharedPreferences.Editor edit = settings.edit();
    	edit.putInt("skill2Num", count);
    	edit.commit();
    }
    
    public final void setSkill2(int count) {
    	SharedPreferences settings = activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE);
    	
    	SharedPreferences.Editor edit = settings.edit();
    	edit.putInt("skill2Num", count);
    	edit.commit();
    }
    
    public final void bumpSkill3() {
    	SharedPreferences settings = activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE);
    	
    	int count = settings.getInt("skill3Num", 2) + 5;
    	SharedPreferences.Editor edit = settings.edit();
    	edit.putInt("skill3Num", count);
    	edit.commit();
    }
    
    public final void setSkill4(int count) {
    	SharedPreferences settings = activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE);
    	
    	SharedPreferences.Editor edit = settings.edit();
    	edit.putInt("skill4Num", count);
    	edit.commit();
    }
    
    public final void incrementSkill4() {
    	SharedPreferences settings = activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE);
    	
    	// Unlike skills 1 to 3, this count starts at 0 and steps by 1, so the first increment
    	// stores 1.
    	int count = settings.getInt("skill4Num", 0) + 1;
    	SharedPreferences.Editor edit = settings.edit();
    	edit.putInt("skill4Num", count);
    	edit.commit();
    }
    
    /**
     * 获取道具1的数量
     */
    public final int getSkill1() {
    	return activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE).getInt("skill1Num", 2);
    }
    
    public final int getSkill2() {
    	return activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE).getInt("skill2Num", 2);
    }
    
    public final int getSkill3() {
    	return activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE).getInt("skill3Num", 2);
    }
    
    public final int getSkill4() {
    	// The default 0 matches the one incrementSkill4 uses, so reads and increments agree before
    	// any write.
    	return activity.getSharedPreferences("loggg12",
    			activity.MODE_PRIVATE).getInt("skill4Num", 0);
    }
}
