/*
 * Backs a RecyclerView that lists workouts followed by one footer row, switching every workout row
 * between a plain layout and an edit layout with rename and delete buttons. getItemCount reports
 * one more than the list size, and getItemViewType maps each index below the size to the normal or
 * edit type, depending on the edit flag, and the extra last index to the footer. Each bind stores
 * the row's position as a view tag, and the click listeners read that tag back to look up the
 * workout and report it to the fragment given to the constructor. The list is held by reference
 * and is changed in place by add, remove and rename_workout, each of which notifies the
 * RecyclerView.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.gofitness.Fragment3_Individual_Workout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ResponseFooterWorkout;
import com.ralvodor.gofitness.advanced_class.Response_itemClick_workout;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;

import java.util.ArrayList;

public class Fragment3_Individual_WorkoutRecycler extends RecyclerView.Adapter {
	private ArrayList<Individual_Workout> workouts;
	private Individual_Workout workout_func;
	/**
	 * When true, every workout row uses the edit layout; change it through setEdit so that all
	 * rows are rebound with their new type.
	 */
	boolean edit = false;
	private Context context;
	 private static final int VIEW_TYPE_NORMAL = 0;
	 private static final int VIEW_TYPE_EDIT = 1;
	 private static final int VIEW_TYPE_FOOTER = 2;
	 private Response_itemClick_workout response_itemClick_workout;
	 private ResponseFooterWorkout responseFooterWorkout;
	 private ScroolRecyclerView responseListener;
	 /**
	  * Position of the highlighted workout row, or -1 before any selection; onBindViewHolder gives
	  * the row at this position red text.
	  */
	 private int posItem = -1;
	/**
	 * The one fragment is stored as the scroll, item-click and footer listener, so it must
	 * implement all three callbacks.
	 */
	public Fragment3_Individual_WorkoutRecycler(Context context,
			ArrayList<Individual_Workout> workouts,Fragment3_Individual_Workout response) {
		this.context=context;
		this.workouts = workouts;
		responseListener = response;
		this.response_itemClick_workout = response;
		this.responseFooterWorkout = response;
		// Used only by the delete button to remove the stored workout by id.
		workout_func=new Individual_Workout();
	}


	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    RecyclerView.ViewHolder vh=null;
	    switch (viewType) {
	        case VIEW_TYPE_NORMAL:
	            View v = LayoutInflater.from(parent.getContext())
	                    .inflate(R.layout.fragment3_individual_workout_item, parent, false);
	            vh = new ViewHolder_Normal(v);
	            break;
	        case VIEW_TYPE_EDIT:
	            View v1=LayoutInflater.from(parent.getContext())
	                    .inflate(R.layout.fragment3_individual_workout_edit_recycle, parent, false);
	            vh = new ViewHolder_Edit(v1);
	            break;
	        case VIEW_TYPE_FOOTER:
	            View v2=LayoutInflater.from(parent.getContext())
	            .inflate(R.layout.fragment3_individual_workout_footer_3, parent, false);
	            vh=new ViewHolder_Footer(v2);
	            break;
	            default:
	                      break;
	    }

	    return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The position is stored in tags because the click listeners are created once per holder
		// and must learn which row they belong to at click time. The footer's position equals
		// workouts.size(), so the footer branch never indexes the list.
		switch (holder.getItemViewType()) {
        case VIEW_TYPE_EDIT:
        	ViewHolder_Edit viewHolder_edit=(ViewHolder_Edit)holder;
        	viewHolder_edit.name_workout.setTag(position);
    		viewHolder_edit.name_workout.setText(workouts.get(position).nume_workout);
    		viewHolder_edit.delete.setTag(position);
    		viewHolder_edit.edit_name.setTag(position);
    		Log.e("ITEM_R", "ITEM EDIT position=>"+position);
            break;

        case VIEW_TYPE_NORMAL:
        	ViewHolder_Normal viewHolder_normal=((ViewHolder_Normal)holder);
        	viewHolder_normal.name_workout.setTag(position);
    		viewHolder_normal.name_workout.setText(workouts.get(position).nume_workout);
    		// Both colors are set because a recycled holder keeps whatever color it had at its
    		// last bind.
    		if(posItem==position){
    			viewHolder_normal.name_workout.setTextColor(context.getResources().getColor(R.color.red));
    		}else 
    			viewHolder_normal.name_workout.setTextColor(context.getResources().getColor(R.color.text_color));
    		Log.e("ITEM_R", "ITEM NORMAL position=>"+position);
        	break;
        case VIEW_TYPE_FOOTER:	
        	ViewHolder_Footer footer=((ViewHolder_Footer)holder);
        	footer.text_create.setTag(position);
        	footer.text_create.setText(context.getResources().getString(R.string.create_plus));
        	footer.button_add.setTag(position);
        	Log.e("ITEM_R", "ITEM Footer position=>"+position);
        	break;
        default:
        break;
	}
  }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    // The position after the last workout is the footer.
    @Override
    public int getItemViewType(int position) {

        // Example: with 3 workouts and edit off, positions 0 to 2 are normal rows and position 3
        // is the footer; with edit on, 0 to 2 become edit rows.
        if (!edit) {
            if (workouts.size() > position){
            	Log.e("ViewType", "Normal");
                return VIEW_TYPE_NORMAL;
            }
            else
                return VIEW_TYPE_FOOTER;
        } else {
            if (workouts.size() > position){
            	Log.e("ViewType", "Edit");
                return VIEW_TYPE_EDIT;
            }
            else
                return VIEW_TYPE_FOOTER;
        }
    }
    
    /**
     * The former and the new position are notified and rebound here.
     */
    public void selectWorkout(int pos){
    	// On the first selection nothing is highlighted yet, so only the new row is rebound.
    	// Example: selecting 2 and then 5 rebinds row 2 in the default color and row 5 in red.
    	if (posItem != -1)
    		notifyItemChanged(posItem);
    	posItem=pos;
    	notifyItemChanged(pos);
    }
    
    public void setEdit(boolean edit){
    	this.edit=edit;
    	// A full refresh is needed because every workout row changes its view type, not just its
    	// content.
    	notifyDataSetChanged();
    	
    }	

	public int getItemCount() {
		// The extra row is the footer, so an empty list still shows one row.
		return workouts.size()+1;
	}
	
	/**
	 * The workout is appended to the end of the list, the insertion is reported at the given
	 * position, and the listener is then asked to scroll there.
	 */
	public void add(int position,Individual_Workout workout) {
		workouts.add(workout);
		notifyItemInserted(position);
		responseListener.RecyclerScrool(position);
	}

	public void remove(int position) {
		workouts.remove(position);
		notifyItemRemoved(position);
		// Rows after the removed one shift up, so they are rebound to refresh the position tags
		// that the click listeners read.
		notifyItemRangeChanged(position, getItemCount());
	}
	public void rename_workout(int position,String workout_name){
		// A new Individual_Workout replaces the old one, keeping its id and nmb_days and taking
		// the new name.
		workouts.set(position, new Individual_Workout(workouts.get(position).id,workout_name,workouts.get(position).nmb_days));
		notifyItemChanged(position);
	}
	
	/**
	 * Returns the adapter's own list, so changes made through it are not notified to the
	 * RecyclerView.
	 */
	public ArrayList<Individual_Workout> getmDataset() {
		return workouts;
	}


	public  class ViewHolder_Normal extends RecyclerView.ViewHolder {
		private TextView name_workout;

		public ViewHolder_Normal(View v) {
			super(v);
			name_workout = (TextView) v.findViewById(R.id.workout_name);
			// A click anywhere on the row reports the tagged workout with false, while the edit
			// layout's rename button reports true.
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					response_itemClick_workout.respponseItemClick(workouts.get((Integer) name_workout.getTag()),
							(Integer) name_workout.getTag(),false);
				}
			});
		}
	}

	public  class ViewHolder_Edit extends RecyclerView.ViewHolder {
		private TextView name_workout;
		private Button edit_name;
		private Button delete;

		public ViewHolder_Edit(View v) {
			super(v);
			name_workout = (TextView) v.findViewById(R.id.workout_name);
			edit_name = (Button) v.findViewById(R.id.edit_bnt);
			delete = (Button) v.findViewById(R.id.delete);
			// The stored workout is deleted by id before remove runs, because remove drops the
			// entry the id is read from.
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.e("ITEM_RECYCLE","ITEM click Delete==>"+delete.getTag());
					workout_func.deleteWorkout(context, workouts.get((Integer)delete.getTag()).id);
					remove((Integer)delete.getTag());
				}
			});
			edit_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.e("ITEM_RECYCLE","ITEM click Edit==>"+v.getTag());
					response_itemClick_workout.respponseItemClick(workouts.get((Integer) edit_name.getTag()),
							(Integer) edit_name.getTag(),true);
					
				}
			});
		}
	}
	
	public  class ViewHolder_Footer extends RecyclerView.ViewHolder {
		TextView text_create;
		RelativeLayout button_add;

		public ViewHolder_Footer(View v) {
			super(v);
			text_create=(TextView) v.findViewById(R.id.create_);
			button_add=(RelativeLayout) v.findViewById(R.id.baza);
			// The whole footer area, not just its text, opens creation through
			// itemClickedFooter(true).
			button_add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					responseFooterWorkout.itemClickedFooter(true);
				}
			});
		}

	}


}
