/*
 * Registers two module types, Table and TableOfTables, with the base module and builds the
 * fragment for each. The build method that takes a type name picks the fragment by a
 * case-insensitive match. For a plain table it first converts the generic configuration into a
 * table configuration. createIn places a table fragment into an activity container under a tag
 * derived from an id, reuses a fragment already registered under that tag, and stores the result
 * in the fragment field.
 */
package com.norvino.nunchee.fx.tables;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvino.nunchee.fx.tables.Fragments.TableFragmentWithData;
import com.norvino.nunchee.fx.tables.Fragments.TableOfTablesFragment;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableModel;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class TablesModule extends FXBaseCompatModule {

    /**
     * Prefix of the tag that createIn uses to look up an existing fragment.
     */
    private static final String FRAGMENT_TAG = "newsFragment";

    TableFragmentWithData fragment;

    private static final String TABLE = "Table";
    private static final String TABLE_OF_TABLES = "TableOfTables";

    public TablesModule() {
        // Double-brace initialisation: an anonymous ArrayList subclass adds both type names, which
        // build later matches against.
        super(new ArrayList<String>()
        {{
            add(TABLE);
            add(TABLE_OF_TABLES);
        }});
    }

    public TableFragmentWithData createIn(AppCompatActivity activity,
                                          @IdRes int containerViewId, @NonNull String token, String baseURL, HashMap<String, String> filters, boolean isStickyHeaders, String id) {


        // For example, id 7 gives the tag newsFragment7, and a null id gives newsFragmentnull.
        String tag = FRAGMENT_TAG + id;

        TableFragmentWithData fragment = new TableFragmentWithData();

        Bundle args = new Bundle();
        // The key is left out entirely when there is no base URL.
        if(baseURL !=null) {
            args.putString("baseURL", baseURL);
        }

        args.putString("token", token);
        args.putBoolean("hasStickyHeaders",isStickyHeaders);

        fragment.setArguments(args);


        FragmentManager fm = activity.getSupportFragmentManager();

        // This is the first fragment for this tag, so the new fragment is added to the container
        // and the transaction committed.
        if (fm.findFragmentByTag(tag) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(containerViewId, fragment, tag);
            ft.commit();

            setFragment(fragment);

        } else {
            // A fragment with this tag already exists. It is attached again and returned instead
            // of the one built above, so the arguments set above apply only to the unused new
            // instance.
            FragmentTransaction ft = fm.beginTransaction();
            ft.attach(fm.findFragmentByTag(tag));
            ft.commit();
            fragment = (TableFragmentWithData) fm.findFragmentByTag(tag);
            setFragment(fragment);

        }

        return fragment;

    }
    public static void buildTable(){

    }
    /**
     * Static helper that passes false as the third argument of newInstance.
     */
    public static TableFragmentWithData build(TableModel table,String currentToken) {
        return TableFragmentWithData.newInstance(table,currentToken,false);
    }
    public TableFragmentWithData getFragment() {
        return fragment;
    }

    public void setFragment(TableFragmentWithData fragment) {
        this.fragment = fragment;
    }

    @Override
    public NuncheeBaseFragment build(String mType,FxBaseModuleConfiguration baseConfig, String mAPIRoot, String sectionToken, String sectionId, String parentId) {
        // mType must not be null; the name table in any letter case, such as TABLE, matches here.
        if(mType.equalsIgnoreCase(TABLE)){
            try {
                if(baseConfig!=null && baseConfig.getBaseConfig()!=null) {
                    // Converts the loosely typed base configuration by writing it to JSON and
                    // reading it back as TablesModuleConfiguration; that class's annotation drops
                    // unknown properties.
                    ObjectMapper m = new ObjectMapper();
                    String configuration = m.writeValueAsString(baseConfig.getBaseConfig());
                    TablesModuleConfiguration baseTableConfig = m.readValue(configuration, TablesModuleConfiguration.class);
                    return TableFragmentWithData.newInstance(baseTableConfig, mAPIRoot, sectionToken);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the configuration or its base configuration is null, or when the
            // conversion threw.
            return  null;
        } else if(mType.equalsIgnoreCase(TABLE_OF_TABLES)){
            // Unlike the plain table, this passes the configuration on unconverted.
            return TableOfTablesFragment.newInstance(baseConfig,mAPIRoot,sectionToken);
        }else {
            return  null;
        }
    }
}
