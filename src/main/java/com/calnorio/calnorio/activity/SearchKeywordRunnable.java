/*
 * Runs a search for the "keyword" extra of the activity's launching intent, skipping a null or
 * empty value; false is always passed as search's second argument.
 */
package com.calnorio.calnorio.activity;

class SearchKeywordRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        String keyword = activity.getIntent().getStringExtra("keyword");
        if (keyword != null && !"".equals(keyword))
        {
            activity.search(keyword, false);
        }
    }

    final NewSearchActivity activity;

    SearchKeywordRunnable(NewSearchActivity newsearchactivity)
    {
        activity = newsearchactivity;
    }

}
