package com.sylerel.android.usb.otg;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.usb.tool.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Backs the folder grid. Each cell shows a cover loaded through ImageLoader, the folder name and,
 * in edit mode, a checkbox.
 */
public class PhotoFoldersAdapter extends ArrayAdapter
{
  private Boolean showCheckBoxes;
  private ImageLoader imageCache;
  GridView gridView;

  /**
   * Static, so it is shared by all instances, and every new adapter replaces it. Keys are grid
   * positions.
   */
  static HashMap checkedItems;

  public PhotoFoldersAdapter(Activity paramFragmentActivity, List paramList, GridView paramGridView, Boolean paramBoolean)
  {
    super(paramFragmentActivity, 0, paramList);
    this.gridView = paramGridView;
    checkedItems = new HashMap();
    this.imageCache = new ImageLoader();
    this.showCheckBoxes = paramBoolean;
  }

  public FolderProperties getFolder(int paramInt)
  {
    return (FolderProperties)super.getItem(paramInt);
  }

  @Override
  public Object getItem(int paramInt)
  {
    return getFolder(paramInt);
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Activity localActivity = (Activity)this.getContext();
    PhotoFolderViewHolder viewHolder = null;
    View localView = null;
    if (paramView == null)
    {
      LayoutInflater layoutInflater = localActivity.getLayoutInflater();

      localView = layoutInflater.inflate(R.layout.photo_folder_griditem, null);

      viewHolder = new PhotoFolderViewHolder(this, localView);
      localView.setTag(viewHolder);
    }
    else
    {
      localView = paramView;
      // A recycled cell reuses the holder stored in its tag at inflation.
      viewHolder = (PhotoFolderViewHolder)paramView.getTag();
    }
    FolderProperties folderProperties = getFolder(paramInt);
    if (this.showCheckBoxes.booleanValue())
    {
      CheckBox localCheckBox = viewHolder.getCheckBox();
      // The listener is set before setChecked, so restoring the state below also reaches the
      // listener for this position.
      localCheckBox.setOnCheckedChangeListener(new PhotoCheckChangeListener(this, paramInt));
      if (checkedItems.get(paramInt) != null)
        localCheckBox.setChecked(true);
      else
        localCheckBox.setChecked(false);
    }
    String imagePath = folderProperties.getImagePath();
    ImageView iconView = viewHolder.getIconView();
    // Tags come from the image path: "/a/b.jpg" gives "/a/b.jpgImageView" and
    // "/a/b.jpgProgressBar". A null path gives "nullImageView".
    iconView.setTag(new StringBuilder(String.valueOf(imagePath)).append("ImageView").toString());
    ProgressBar loadingSpinner = viewHolder.getProgressBar();
    loadingSpinner.setTag(new StringBuilder(String.valueOf(imagePath)).append("ProgressBar").toString());
    Drawable drawable = this.imageCache.loadDrawable(imagePath, 0, 0, 0, new FolderCoverImageCallback(this));
    // Null means the image is not available yet, so a placeholder and spinner show meanwhile.
    if (drawable == null)
    {
      iconView.setImageResource(R.drawable.icon_photo);
      loadingSpinner.setVisibility(View.VISIBLE);
    }
    else
    {
      iconView.setImageDrawable(drawable);
      loadingSpinner.setVisibility(View.GONE);
    }
    viewHolder.getNameView().setText(folderProperties.getName());
    return localView;
  }


}
