/*
 * Binds a list of FolderProperties to grid cells, each showing a folder name, a cover image and an
 * optional checkbox. getView reuses recycled cells through a PhotoFolderViewHolder stored as the
 * view's tag. It asks ImageLoader for the cover, showing a placeholder and a spinner until a
 * drawable is available. Checked positions live in a static map that every new adapter replaces.
 */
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

public class PhotoFoldersAdapter extends ArrayAdapter
{
  private Boolean showCheckBoxes;
  private ImageLoader imageLoader;
  GridView gridView;

  /**
   * Keyed by position, where a non-null value means checked. Because the map is static, all
   * adapters share it, and each constructor starts it empty.
   */
  static HashMap checkedItems;

  public PhotoFoldersAdapter(Activity activity, List list, GridView gridView, Boolean showCheckBoxes)
  {
    super(activity, 0, list);
    this.gridView = gridView;
    checkedItems = new HashMap();
    this.imageLoader = new ImageLoader();
    this.showCheckBoxes = showCheckBoxes;
  }

  /**
   * Casts the stored item, so the list passed in must hold only FolderProperties.
   */
  public FolderProperties getFolder(int position)
  {
    return (FolderProperties)super.getItem(position);
  }

  @Override
  public Object getItem(int position)
  {
    return getFolder(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Activity activity = (Activity)this.getContext();
    PhotoFolderViewHolder viewHolder = null;
    View view = null;
    // Only a fresh cell inflates a layout and creates a holder; a recycled cell reuses the holder
    // in its tag.
    if (convertView == null)
    {
      LayoutInflater layoutInflater = activity.getLayoutInflater();

      view = layoutInflater.inflate(R.layout.photo_folder_griditem, null);

      viewHolder = new PhotoFolderViewHolder(this, view);
      view.setTag(viewHolder);
    }
    else
    {
      view = convertView;
      viewHolder = (PhotoFolderViewHolder)convertView.getTag();
    }
    FolderProperties folderProperties = getFolder(position);
    if (this.showCheckBoxes.booleanValue())
    {
      CheckBox checkBox = viewHolder.getCheckBox();
      // The listener is replaced on every bind, so a recycled checkbox reports its current
      // position.
      checkBox.setOnCheckedChangeListener(new PhotoCheckChangeListener(this, position));
      // Both branches set the state explicitly, because a recycled checkbox would otherwise keep
      // the previous cell's tick.
      if (checkedItems.get(position) != null)
        checkBox.setChecked(true);
      else
        checkBox.setChecked(false);
    }
    String imagePath = folderProperties.getImagePath();
    ImageView iconView = viewHolder.getIconView();
    // Tags combine the image path with a suffix, so the image and the spinner of a cell carry
    // different tags that can be found from the path.
    iconView.setTag(new StringBuilder(String.valueOf(imagePath)).append("ImageView").toString());
    ProgressBar loadingSpinner = viewHolder.getProgressBar();
    loadingSpinner.setTag(new StringBuilder(String.valueOf(imagePath)).append("ProgressBar").toString());
    Drawable drawable = this.imageLoader.loadDrawable(imagePath, 0, 0, 0, new FolderCoverImageCallback(this));
    // A null result means the cover is not available yet: the cell shows the placeholder icon with
    // the spinner visible.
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
    return view;
  }


}
