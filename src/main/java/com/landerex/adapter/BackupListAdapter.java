/*
 * Shows each BackupFile of the given array as a list row with a fixed backup icon, the file name,
 * the modified date and the size in kilobytes. ArrayAdapter counts the ids array, while getView
 * reads the BackupFile at the same position, so both arrays must have the same length.
 */
package com.landerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerex.cuadraturnos_free.R;
import com.landerex.model.BackupFile;

public final class BackupListAdapter extends ArrayAdapter {
  private final BackupFile[] directorioFicheros;
  private LayoutInflater inflater;
  private Context contexto;
  
  public BackupListAdapter(Context contexto, BackupFile[] listado, String[] ids) {
    super(contexto, R.layout.listado_ficheros, ids);
	this.directorioFicheros = listado;
	this.contexto = contexto;
	inflater = (LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int location, View convertView, ViewGroup parent) {
    View rowView = null;
    if(convertView == null)
      rowView = inflater.inflate(R.layout.listado_ficheros, parent, false);
    else
      rowView = convertView;
    ImageView imageView = (ImageView) rowView.findViewById(R.id.backupImage);
    imageView.setImageResource(R.drawable.backup);
    TextView textView = (TextView) rowView.findViewById(R.id.LF_fileName);
    String nombre = directorioFicheros[location].getFileName();
    textView.setText(nombre);
    // The name is also kept as the view's tag, so a handler given this view can read the name
    // back.
    textView.setTag(nombre);
    textView = (TextView) rowView.findViewById(R.id.LF_fileDate);
    textView.setText(directorioFicheros[location].getModifiedDate());
    textView = (TextView) rowView.findViewById(R.id.LF_fileSize);
    // A size of 250 shows as 250 followed by the kilobyte string resource.
    textView.setText(new Long(directorioFicheros[location].getSizeKb()).toString() + contexto.getString(R.string.kilobyte));
    return rowView;
  }

}
