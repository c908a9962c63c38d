/*
 * Shows the stored shift patterns in a list and lets the user create, edit or delete them. The
 * static patrones array is loaded from the database in onCreate and reloaded when the edit screen
 * answers request code 1 with result code 1. populateList turns the array into id/name rows for
 * the adapter. A long press opens a context menu, and the chosen title decides between opening the
 * edit screen with the pattern's id and showing delete dialog 1, whose listener gets that id.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.landerex.adapter.PatronAdapter;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.ShiftPeriod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListadoPatrones extends Activity {

	/**
	 * Static, so it is shared by every instance of this activity; populateList reads it and must
	 * not run before it is loaded.
	 */
	static ShiftPeriod[] patrones;
	private ListView listView;
	
	final void populateList(){
		int index;
		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String,String>>();
		
		for(index=0;index<patrones.length;index++){
			HashMap<String, String> map = new HashMap<String, String>();
            // Each row maps "text1" to the id as text and "text2" to the name;
            // onContextItemSelected reads these keys back, so id 7 is stored as "7" and parsed
            // again.
            map.put("text1", Integer.toString(patrones[index].getId()));
            map.put("text2", patrones[index].getName());
            fillMaps.add(map);
		}
		
		ShiftPeriod[] data = patrones;
        PatronAdapter adapter = new PatronAdapter(this, data, fillMaps);
        listView.setAdapter(adapter);
        
        listView.setClickable(true);
        listView.setLongClickable(true);
        
        // Registering the list links a long press on it to onCreateContextMenu.
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new ListadoPatronesItemClickListener(this));	
	}
	
	/**
	 * Deletes by id; if the delete fails, it shows the AppException message and returns before the
	 * success toast.
	 */
	public final void deletePattern(ShiftPeriod pattern){
		try{
			CuadranteDatabaseHelper.deletePatron(this, pattern.getId());
		} catch (AppException ae) {
			ae.printStackTrace();
			
			Toast.makeText(this, ae.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		
		Toast.makeText(this, getString(R.string.patronBorrado) + " " + pattern.getName(), Toast.LENGTH_LONG).show();
	}
	
	public void crearPatron(View view){
		Intent intent = new Intent(this, Patron.class);
		intent.putExtra("id", -1); // -1, porque es un patrón nuevo
		
		// Request code 1 links the answer to onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    
		//Respuesta de las actividades anteriores
	    switch(requestCode){	    	
	    	case 1:
	    		switch(resultCode){
	    			case 1: //Operación con resultado positivo. Repoblar lista porque se ha añadido o modificado un patrón.
	    				// Reloads from the database before repopulating, so a new or edited
	    				// pattern appears; other result codes leave the list as it is.
	    				patrones = CuadranteDatabaseHelper.getPatrones(this);
	    				populateList();
	    			break;
	    		}
	    	break;
	    }
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String idPatron;
		String nombrePatron;
		Bundle bundle = new Bundle();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();		
		// The cast relies on the adapter's getItem returning the row map built in populateList.
		HashMap<String, String> fila = (HashMap<String, String>)listView.getAdapter().getItem(info.position);
		
		idPatron = fila.get("text1");
		int intIdPatron = Integer.valueOf(idPatron);
		nombrePatron = fila.get("text2");
		
		
		bundle.putInt("ID_SELECTED", intIdPatron);
		bundle.putCharSequence("NOMBRE_PATRON_SELECTED", nombrePatron);
		
		//Comprobar si se ha pulsado en Borrar o Editar
		String op = (String) item.getTitle();	
    	// The action is chosen by comparing the menu title with the borrar and editar strings, so
    	// the titles in the menu array must match them exactly; any other title only refreshes the
    	// list.
    	if(op.equals(getString(R.string.borrar))){ //borrado
    		showDialog(1, bundle);
    	}else if(op.equals(getString(R.string.editar))){
    		Intent intent = new Intent(this, Patron.class);    		
    		intent.putExtra("id", intIdPatron);
    		
    		startActivityForResult(intent, 1);
    	}
    	
		// Runs for every choice, right after the dialog or the edit screen is launched.
		populateList();		
		
		return true;
	}  
	
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listado_patrones);
        
        listView = (ListView)findViewById(R.id.listaPatrones);
                
        patrones = CuadranteDatabaseHelper.getPatrones(this);
        
        populateList();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	   menu.setHeaderTitle(getString(R.string.opciones));
	   // Item ids are the positions in the array, but the choice is later identified by its title,
	   // not its id.
	   String[] menuItems = getResources().getStringArray(R.array.listado_opciones_tipo_dia);
	   for (int i = 0; i<menuItems.length; i++) {
		   menu.add(Menu.NONE, i, i, menuItems[i]);
	   }
	}
	
	/**
	 * Definición de comportamientos o características de los diálogos
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		AlertDialog.Builder builder;
        Dialog dialog;
        
        builder = new AlertDialog.Builder(this);
        
	    switch(id) {
	    	case 1://Diálogo para borrar
	    		// Needs the bundle filled by onContextItemSelected, which holds the id and the
	    		// name.
	    		int idPatron = bundle.getInt("ID_SELECTED");
	    		String nombrePatron = bundle.getString("NOMBRE_PATRON_SELECTED");
	    		
	    		//Añadimos características al cuadro de diálogo
	    		builder = new AlertDialog.Builder(this);
		        builder.setMessage(getString(R.string.borrarPatron) + " " + nombrePatron);
		        builder.setCancelable(false);
		        
		        DialogInterface.OnClickListener dialogClickListener = new ListadoPatronesDeleteListener(this, idPatron);            
		        builder.setOnCancelListener(new ListadoPatronesCancelListener(this));            
		        // Yes and No share one listener that carries the pattern id.
		        builder.setPositiveButton(android.R.string.yes, dialogClickListener);
		        builder.setNegativeButton(android.R.string.no, dialogClickListener);
	    		
	    		dialog = builder.create();
	    	break;
	    	default:
	            // Other ids are left to the Activity default.
	            dialog = super.onCreateDialog(id, bundle);
	    }
	    return dialog;
	}	
}
