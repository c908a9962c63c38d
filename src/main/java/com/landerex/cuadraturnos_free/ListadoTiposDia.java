/*
 * Lists the stored day types and lets the user create, edit or delete them. The static tiposDia
 * array is loaded in onCreate and reloaded when the detail screen answers request code 2 with
 * result code 1. populateList turns the array into rows of id, description and year. A day type is
 * identified by its id string together with its year, so both go to the detail screen and to the
 * delete listener.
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

import com.landerex.adapter.DayTypeAdapter;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.DayType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListadoTiposDia extends Activity {

	/**
	 * Static, so it is shared by every instance of this activity and must be loaded before
	 * populateList reads it.
	 */
	static DayType[] tiposDia;
	private ListView listView;
		
	final void populateList(){
		int index;
		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String,String>>();
		
		for(index=0;index<tiposDia.length;index++){
			HashMap<String, String> map = new HashMap<String, String>();
            // text1 is dayTypeId, text2 the description and text3 the year as text;
            // onContextItemSelected reads the keys back and parses the year again.
            map.put("text1", tiposDia[index].dayTypeId);
            map.put("text2", tiposDia[index].description);
            map.put("text3", Integer.toString(tiposDia[index].year));
            fillMaps.add(map);
		}
		
		DayType[] data = tiposDia;
        DayTypeAdapter adapter = new DayTypeAdapter(this, data, fillMaps);
        listView.setAdapter(adapter);
        
        listView.setClickable(true);
        listView.setLongClickable(true);
        
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new ListadoTiposDiaItemClickListener(this));	
	}
	
	public final void deleteDayType(DayType tipoDia){
		try{
			// Takes the whole DayType; on AppException only its message is shown, and the success
			// toast is skipped.
			CuadranteDatabaseHelper.deleteTipoDia(this, tipoDia);
		} catch (AppException ae) {
			ae.printStackTrace();
			
			Toast.makeText(this, ae.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		
		// The success toast shows showId and the description on a second line, while the confirm
		// dialog shows dayTypeId.
		Toast.makeText(this, getString(R.string.tipoDiaBorrado) + "\n" + tipoDia.showId + "-" + tipoDia.description, Toast.LENGTH_LONG).show();
	}
	
	public void crearTipoDia(View view){
		Intent intent = new Intent(this, DetalleTipoDia.class);
		// Passes an empty id and year -1 instead of an existing day type's key, under request code
		// 2.
		intent.putExtra("id", "");
		intent.putExtra("anno", -1);
		
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    
		//Respuesta de las actividades anteriores
	    switch(requestCode){	    	
	    	case 2:
	    		switch(resultCode){
	    			case 1: //Operación con resultado positivo. Repoblar lista porque se ha añadido un tipo de turno o modificado sus características
	    				// Reloads from the database before repopulating; other result codes leave
	    				// the list unchanged.
	    				tiposDia = CuadranteDatabaseHelper.getTiposDia(this);
	    				populateList();
	    			break;
	    		}
	    	break;
	    }
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String idTD;
		int annoTD;
		String descTD;
		Bundle bundle = new Bundle();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();	
		HashMap<String, String> fila = (HashMap<String, String>)listView.getAdapter().getItem(info.position);
		
		idTD = fila.get("text1");
		descTD = fila.get("text2");
		String anno = fila.get("text3");
		// text3 must hold a number, or Integer.valueOf throws NumberFormatException.
		annoTD = Integer.valueOf(anno);
		
		bundle.putCharSequence("ID_SELECTED", idTD);
		bundle.putCharSequence("DESC_SELECTED", descTD);
		bundle.putInt("ANNO_SELECTED", annoTD);
		
		//Comprobar si se ha pulsado en Borrar o Editar
		String op = (String) item.getTitle();	
    	// The menu title must equal the borrar or editar string exactly; any other title only
    	// refreshes the list.
    	if(op.equals(getString(R.string.borrar))){ //borrado
    		showDialog(1, bundle);
    	}else if(op.equals(getString(R.string.editar))){
    		Intent intent = new Intent(this, DetalleTipoDia.class);
    		intent.putExtra("id", idTD);
    		intent.putExtra("anno", annoTD);
    		
    		startActivityForResult(intent, 2);
    	}
    	
		// Runs for every choice, right after the dialog or the detail screen is launched.
		populateList();		
		
		return true;
	}  
	
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listado_tipos_dia);
        
        listView = (ListView)findViewById(R.id.listaTiposDia);
                
        tiposDia = CuadranteDatabaseHelper.getTiposDia(this);
        
        populateList();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	   menu.setHeaderTitle(getString(R.string.opciones));
	   // Uses the same options array as the pattern list, with item ids equal to the positions.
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
	    		// The values were stored with putCharSequence and are read back as strings,
	    		// together with the year stored as an int.
	    		String idTD = bundle.getString("ID_SELECTED");
	    		int annoTD = bundle.getInt("ANNO_SELECTED");
	    		String descTD = bundle.getString("DESC_SELECTED");
	    		
	    		//Añadimos características al cuadro de diálogo
	    		builder = new AlertDialog.Builder(this);
		        builder.setMessage(getString(R.string.borrarTipoDia) + "\n" + idTD + "-" + descTD);
		        builder.setCancelable(false);
		        
		        // The listener holds both the id and the year, which together identify the day
		        // type.
		        DialogInterface.OnClickListener dialogClickListener = new ListadoTiposDiaDeleteListener(this, idTD, annoTD);            
		        builder.setOnCancelListener(new ListadoTiposDiaCancelListener(this));            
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
