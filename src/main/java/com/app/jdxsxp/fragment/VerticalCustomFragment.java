/*
 * A fragment that shows a vertical bar of fifteen text-only tabs, labelled "A" to "O", beside a
 * ViewPager. The bar and the pager are built only on the first onCreateView; later calls return
 * the cached view. The navigation controller built from the tab list supplies the pager's page
 * count and is then bound to the pager, so the selected tab and the visible page follow each
 * other.
 */
package com.app.jdxsxp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.adapter.MyViewPagerAdapter1;
import com.app.jdxsxp.other.OnlyTextTab;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class VerticalCustomFragment extends Fragment {

    View view;
    private NavigationController mNavigationController;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_vertical_custom, container, false);
            PageNavigationView mPageNavigationView = view.findViewById(R.id.tab);
             // Tabs are added in the order they appear, so tab k maps to page k;
             // enableVerticalLayout stacks them in a column instead of a horizontal row.
             mNavigationController = mPageNavigationView.custom()
                    .addItem(new OnlyTextTab(getActivity(), "A"))
                    .addItem(new OnlyTextTab(getActivity(), "B"))
                    .addItem(new OnlyTextTab(getActivity(), "C"))
                    .addItem(new OnlyTextTab(getActivity(), "D"))
                    .addItem(new OnlyTextTab(getActivity(), "E"))
                    .addItem(new OnlyTextTab(getActivity(), "F"))
                    .addItem(new OnlyTextTab(getActivity(), "G"))
                    .addItem(new OnlyTextTab(getActivity(), "H"))
                    .addItem(new OnlyTextTab(getActivity(), "I"))
                    .addItem(new OnlyTextTab(getActivity(), "J"))
                    .addItem(new OnlyTextTab(getActivity(), "K"))
                    .addItem(new OnlyTextTab(getActivity(), "L"))
                    .addItem(new OnlyTextTab(getActivity(), "M"))
                    .addItem(new OnlyTextTab(getActivity(), "N"))
                    .addItem(new OnlyTextTab(getActivity(), "O"))
                    .enableVerticalLayout()
                    .build();
            ViewPager viewPager = view.findViewById(R.id.viewPager);
            // The page count comes from the controller, so adding or removing a tab keeps the
            // pager in step. The pages belong to this fragment's child fragment manager.
            viewPager.setAdapter(new MyViewPagerAdapter1(getChildFragmentManager(), mNavigationController.getItemCount()));
            // Binding comes after setAdapter so that the pager already has all of its pages when
            // the controller links to it.
            mNavigationController.setupWithViewPager(viewPager);
        }
        return view;
    }
}
