package com.jp.mt.ui.template.frament;

import androidx.fragment.app.Fragment;

/**
 * The shared-cards page of the material tab. NewsMainFragment builds it (createTempFragments) and
 * TemplateShareListViewHolder keeps it; neither calls anything on it, and no tab shows it.
 */
public class TemplateShareListFrament extends Fragment {
}
