/*
 * Builds the app's main screen: once the view exists, it reads preference flags and stored data to
 * decide which blocks appear and how they look. Each optimization tile is drawn in an optimized or
 * an unoptimized state, and each optimized one adds to a shared counter. That counter, with the
 * tile total, picks the header and progress colours and is later read by a layout listener on the
 * progress card. Unoptimized tiles put their action buttons in a list, and the list can be pulsed
 * one after another in a coroutine tied to the view's lifecycle. A companion function lists the
 * unoptimized tiles by key, using the same preference checks.
 */
package com.green.clean.smartphone.screens.fragments.main

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.mitevik.ActivitySettings
import com.green.clean.smartphone.mitevik.Mitevik
import com.green.clean.smartphone.screens.activities.MainActivity
import app.ads.NativeAdLoadCallback
import analytics.EventLogger
import databinding.FragmentMainBinding
import app.ui.binding.RecyclerItemBinding
import app.device.DeviceCleaner
import app.ui.listeners.ContactsOrPolicyOkClickListener
import app.ui.listeners.MitevikClickListener
import app.ui.listeners.HtmlFormatter
import app.ui.listeners.ListCleaningClickListener
import app.ui.listeners.ListEnergyClickListener
import app.ui.listeners.ListSecurityClickListener
import app.ui.listeners.ListSpeedClickListener
import app.ui.listeners.ListTempClickListener
import app.ui.listeners.MainPolicyClickListener
import app.ui.listeners.MenuOrToolsClickListener
import app.ui.listeners.RatingStarClickListener
import app.ui.listeners.ScaleAnimationRunnable
import app.ui.listeners.ScreenClickListener
import app.ui.listeners.ProgressCardLayoutListener
import app.ui.listeners.TileCleaningClickListener
import app.ui.listeners.TileSpeedOrPolicyClickListener
import app.ui.listeners.TileTempOrContactsClickListener
import navigation.DrawerItemSelectedListener
import app.prefs.AppPrefs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fragment for the main screen. All setup happens in onViewCreated, and it is redone each time the
 * view is recreated.
 */
class MainFragment : Fragment() {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMainBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Fills every block of the screen, one after another, from preferences and stored data. The
     * local IntRefs and button list built here outlive this call through the listeners and the
     * coroutine they are handed to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = ApplicationClass.application
        EventLogger.logEvent(app, "main_screen_show", "main_screen_show", "logger_green", "report_event: main_screen_show")

        // A/B-тест: какой из верхних текстов показывать
        if (AppPrefs.getInt(-1, "optimization_report_ab_test_new") == 1) {
            binding.longRedTextTop.visibility = View.VISIBLE
            binding.longTextTop.visibility = View.GONE
        } else {
            binding.longRedTextTop.visibility = View.GONE
            binding.longTextTop.visibility = View.VISIBLE
        }

        // Throws ClassCastException if the fragment is hosted by any other activity, and every
        // later step depends on this cast.
        val activity = this.activity as MainActivity

        // On a NavigationView, a null tint list draws menu icons in their own colours instead of
        // one uniform tint.
        binding.leftMenu.setItemIconTintList(null)

        // Слушатель события нажатия на кнопку
        binding.leftMenuBurger.setOnClickListener(MenuOrToolsClickListener(0, this))

        // Слушатель события нажатия на кнопку
        binding.leftMenu.setNavigationItemSelectedListener(DrawerItemSelectedListener(activity, this))

        ActivitySettings.update(activity, ActivitySettings.current())

        binding.mitevikBannerContainer.root.visibility = View.GONE

        // The item is marked shown and a stats row is added before any field is read. A bad image
        // or colour value below therefore throws only after the item has already been counted.
        val mitevikItem = Mitevik.getInstance().getDatabase().mitevikDao().getFirst()
        if (mitevikItem != null) {
            Mitevik.getInstance().getDatabase().mitevikDao().markShown(mitevikItem.rowId)
            Mitevik.getInstance().getDatabase().statsDao().add(1, mitevikItem.hash)

            // Изображение хранится как data URL в Base64
            val img = mitevikItem.bigIconUrl
            // Keeps the text after the first comma, so a value like "data:image/png;base64,AAAA"
            // decodes only "AAAA". With no comma, indexOf gives -1, the start index becomes 0, and
            // the whole string is decoded. Base64.decode throws IllegalArgumentException on
            // malformed input.
            val imgString = img.substring(img.indexOf(",") + 1)
            val imageBytes = Base64.decode(imgString, Base64.DEFAULT)
            // decodeByteArray returns null when the bytes are not a decodable image.
            // setImageBitmap(null) then leaves the image view empty rather than failing.
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            binding.mitevikBannerContainer.img.setImageBitmap(bitmap)

            // The title is hidden when empty but never set VISIBLE here, so the shown state relies
            // on the layout's default visibility.
            if (mitevikItem.title.isNotEmpty()) {
                binding.mitevikBannerContainer.title.text = mitevikItem.title
                // Color.parseColor throws IllegalArgumentException for an unrecognised string.
                // Title and body share colorText, and it is parsed only when that text is
                // non-empty.
                binding.mitevikBannerContainer.title.setTextColor(Color.parseColor(mitevikItem.colorText))
            } else {
                binding.mitevikBannerContainer.title.visibility = View.GONE
            }

            if (mitevikItem.body.isNotEmpty()) {
                binding.mitevikBannerContainer.body.text = mitevikItem.body
                binding.mitevikBannerContainer.body.setTextColor(Color.parseColor(mitevikItem.colorText))
            } else {
                binding.mitevikBannerContainer.body.visibility = View.GONE
            }

            // Unlike the text colour, the button colours are parsed whether or not the title and
            // body are present. An invalid value here throws even when both texts are empty.
            binding.mitevikBannerContainer.btn.setCardBackgroundColor(Color.parseColor(mitevikItem.colorBtn))
            binding.mitevikBannerContainer.btnText.text = mitevikItem.btnText
            binding.mitevikBannerContainer.btnText.setTextColor(Color.parseColor(mitevikItem.colorBtnText))
            // The banner was hidden above and becomes visible only after every field is filled. If
            // no mitevik item exists, it stays GONE.
            binding.mitevikBannerContainer.root.visibility = View.VISIBLE
            // The click listener keeps a reference to the same item that was just marked shown and
            // counted.
            binding.mitevikBannerContainer.root.setOnClickListener(MitevikClickListener(mitevikItem, this))
        }

        // Представление для отображения размещенного объявления
        val adView = binding.nativeTemplate

        // Загрузчик нативной рекламы Google AdMob
        val adLoader = AdLoader.Builder(activity, activity.getString(R.string.advertisingNative))

        // Обратные вызовы загрузки объявления
        val adListener = NativeAdLoadCallback(activity, adView)

        // The callback is handed the template view, so whatever it does with a loaded ad targets
        // that view.
        adLoader.forNativeAd(adListener)

        adLoader.withNativeAdOptions(NativeAdOptions.Builder().build())

        // Построение нативной рекламы
        adLoader.build().loadAd(AdRequest.Builder().build())

        // Блок кода для теста оптимизации
        val listOfTextView = arrayListOf<TextView>()
        // This is incremented once for each optimized tile, so it ranges from 0 to 5. The same
        // IntRef objects are handed to ProgressCardLayoutListener, which reads them after layout.
        val optimizedCount = Ref.IntRef() // Показатель оптимизированных или проверенных плиток
        val tileCount = Ref.IntRef()
        // tileCount is the tile total passed to ProgressCardLayoutListener. It starts at 4 and becomes
        // 5 when test_security_new is 1 and the security tile is shown (security_need_show_button
        // at least 2).
        tileCount.element = 4 // 4-плитки на экране
        // When the security tile is hidden, for either reason, its optimized state is neither
        // counted nor added to the pulse list. That keeps optimizedCount within tileCount.
        if (AppPrefs.getInt(0, "test_security_new") == 1) {
            if (AppPrefs.getInt(0, "security_need_show_button") >= 2) {
                ++tileCount.element // +1 - плитка проверки
                // Сделаем плитку видимой
                binding.securityItem.visibility = View.VISIBLE
                if (AppPrefs.isSecurityOptimized()) {
                    ++optimizedCount.element
                    // Скроем лишнее
                    binding.securityItemArrow.visibility = View.GONE
                    binding.securityItemCorrectBtn.visibility = View.GONE
                    binding.securityItemStatusOk.visibility = View.VISIBLE
                    // Зеленая кнопка
                    if (AppPrefs.getInt(0, "test_ok_green_button_new") == 1) {
                        // Задний фон
                        binding.securityItemStatusOk.setBackgroundResource(R.drawable.ok_btn_bg_green)
                        // Картинка
                        binding.securityItemIcCheck.setImageResource(R.drawable.ic_check_white)
                        // Текст кнопки
                        binding.securityItemOkText.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
                    }
                    // Переключим текст кнопки
                    binding.securityItemStatusOptimizeText.text = activity.getString(R.string.optimized)
                } else {
                    // Добавим в анимированный список
                    listOfTextView.add(binding.securityItemCorrectBtn)
                    // Покажем лишнее
                    binding.securityItemArrow.visibility = View.VISIBLE
                    binding.securityItemCorrectBtn.visibility = View.VISIBLE
                    binding.securityItemStatusOk.visibility = View.GONE
                    // Переключим текст кнопки
                    binding.securityItemStatusOptimizeText.text = activity.getString(R.string.can_optimize)
                }
            } else {
                // Сделаем плитку невидимой
                binding.securityItem.visibility = View.GONE
            }
        } else {
            // Лишнее
            binding.securityItem.visibility = View.GONE
        }

        // Speed, battery, temperature and cleaning tiles follow the same two-state pattern. Each
        // branch sets every visibility explicitly, so the result never depends on layout defaults.
        // Optimized: green icon, arrow, correct button and alert hidden, OK badge shown.
        // Otherwise: red icon, those shown, badge hidden, and the button queued for pulsing.
        if (AppPrefs.isSpeedOptimized()) {
            ++optimizedCount.element
            // Скроем лишнее
            binding.speedTileIcon.setImageResource(R.drawable.ic_speed_green)
            binding.speedItemArrow.visibility = View.GONE
            binding.speedItemCorrectBtn.visibility = View.GONE
            binding.speedItemStatusOk.visibility = View.VISIBLE
            // Зеленая кнопка
            if (AppPrefs.getInt(0, "test_ok_green_button_new") == 1) {
                // Задний фон
                binding.speedItemStatusOk.setBackgroundResource(R.drawable.ok_btn_bg_green)
                // Картинка
                binding.speedItemIcCheck.setImageResource(R.drawable.ic_check_white)
                // Текст кнопки
                binding.speedItemOkText.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
            }
            binding.speedItemAlert.visibility = View.GONE
            // Переключим текст кнопки
            binding.speedItemStatusOptimizeText.text = activity.getString(R.string.optimized)
        } else {
            // Добавим в анимированный список
            listOfTextView.add(binding.speedItemCorrectBtn)
            // Покажем лишнее
            binding.speedTileIcon.setImageResource(R.drawable.ic_speed_red)
            binding.speedItemArrow.visibility = View.VISIBLE
            binding.speedItemCorrectBtn.visibility = View.VISIBLE
            binding.speedItemStatusOk.visibility = View.GONE
            binding.speedItemAlert.visibility = View.VISIBLE
            // Переключим текст кнопки
            binding.speedItemStatusOptimizeText.text = activity.getString(R.string.can_optimize)
        }

        // Same pattern as the speed tile, for the battery tile (energy* views).
        if (AppPrefs.isBatteryOptimized()) {
            ++optimizedCount.element
            // Скроем лишнее
            binding.batteryTileIcon.setImageResource(R.drawable.ic_battery_green)
            binding.energyItemArrow.visibility = View.GONE
            binding.energyItemCorrectBtn.visibility = View.GONE
            binding.energyItemStatusOk.visibility = View.VISIBLE
            // Зеленая кнопка
            if (AppPrefs.getInt(0, "test_ok_green_button_new") == 1) {
                // Задний фон
                binding.energyItemStatusOk.setBackgroundResource(R.drawable.ok_btn_bg_green)
                // Картинка
                binding.energyItemIcCheck.setImageResource(R.drawable.ic_check_white)
                // Текст кнопки
                binding.energyItemOkText.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
            }
            binding.energyItemAlert.visibility = View.GONE
            // Переключим текст кнопки
            binding.energyItemStatusOptimizeText.text = activity.getString(R.string.optimized)
        } else {
            // Добавим в анимированный список
            listOfTextView.add(binding.energyItemCorrectBtn)
            // Покажем лишнее
            binding.batteryTileIcon.setImageResource(R.drawable.ic_battery_red)
            binding.energyItemArrow.visibility = View.VISIBLE
            binding.energyItemCorrectBtn.visibility = View.VISIBLE
            binding.energyItemStatusOk.visibility = View.GONE
            binding.energyItemAlert.visibility = View.VISIBLE
            // Переключим текст кнопки
            binding.energyItemStatusOptimizeText.text = activity.getString(R.string.can_optimize)
        }

        // Same pattern as the speed tile, for the temperature tile.
        if (AppPrefs.isTempOptimized()) {
            ++optimizedCount.element
            // Скроем лишнее
            binding.tempTileIcon.setImageResource(R.drawable.ic_temp_green)
            binding.tempItemArrow.visibility = View.GONE
            binding.tempItemCorrectBtn.visibility = View.GONE
            binding.tempItemStatusOk.visibility = View.VISIBLE
            // Зеленая кнопка
            if (AppPrefs.getInt(0, "test_ok_green_button_new") == 1) {
                // Задний фон
                binding.tempItemStatusOk.setBackgroundResource(R.drawable.ok_btn_bg_green)
                // Картинка
                binding.tempItemIcCheck.setImageResource(R.drawable.ic_check_white)
                // Текст кнопки
                binding.tempItemOkText.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
            }
            binding.tempItemAlert.visibility = View.GONE
            // Переключим текст кнопки
            binding.tempItemStatusOptimizeText.text = activity.getString(R.string.optimized)
        } else {
            // Добавим в анимированный список
            listOfTextView.add(binding.tempItemCorrectBtn)
            // Покажем лишнее
            binding.tempTileIcon.setImageResource(R.drawable.ic_temp_red)
            binding.tempItemArrow.visibility = View.VISIBLE
            binding.tempItemCorrectBtn.visibility = View.VISIBLE
            binding.tempItemStatusOk.visibility = View.GONE
            binding.tempItemAlert.visibility = View.VISIBLE
            // Переключим текст кнопки
            binding.tempItemStatusOptimizeText.text = activity.getString(R.string.can_optimize)
        }

        // Same pattern as the speed tile, for the cleaning tile (clear* views and the trash icon).
        if (AppPrefs.isClearOptimized()) {
            ++optimizedCount.element
            // Скроем лишнее
            binding.trashTileIcon.setImageResource(R.drawable.ic_clear_green)
            binding.clearItemArrow.visibility = View.GONE
            binding.clearItemCorrectBtn.visibility = View.GONE
            binding.clearItemStatusOk.visibility = View.VISIBLE
            // Зеленая кнопка
            if (AppPrefs.getInt(0, "test_ok_green_button_new") == 1) {
                // Задний фон
                binding.clearItemStatusOk.setBackgroundResource(R.drawable.ok_btn_bg_green)
                // Картинка
                binding.clearItemIcCheck.setImageResource(R.drawable.ic_check_white)
                // Текст кнопки
                binding.clearItemOkText.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
            }
            binding.clearItemAlert.visibility = View.GONE
            // Переключим текст кнопки
            binding.clearItemStatusOptimizeText.text = activity.getString(R.string.optimized)
        } else {
            // Добавим в анимированный список
            listOfTextView.add(binding.clearItemCorrectBtn)
            // Покажем лишнее
            binding.trashTileIcon.setImageResource(R.drawable.ic_clear_red)
            binding.clearItemArrow.visibility = View.VISIBLE
            binding.clearItemCorrectBtn.visibility = View.VISIBLE
            binding.clearItemStatusOk.visibility = View.GONE
            binding.clearItemAlert.visibility = View.VISIBLE
            // Переключим текст кнопки
            binding.clearItemStatusOptimizeText.text = activity.getString(R.string.can_optimize)
        }

        // With the flag at 1, the header background, white text and the window bar colours all
        // follow optimizedCount. Any other value changes only the inner progress card's colour,
        // using the same count thresholds.
        when (AppPrefs.getInt(0, "test_home_scr_up_new")) {
            1 -> {
                // Иконка меню
                binding.leftMenuBurgerIco.setImageResource(R.drawable.ic_left_menu_burger_white)
                // Цвет текста
                binding.optimizedPercent.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
                // Цвет текста
                binding.longTextTop.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))

                // Задний фон
                binding.headerBgView.visibility = View.VISIBLE

                // optimizedCount picks the header style, from red at 0 through yellow at 2 and 3.
                // For example, with speed and battery optimized and temp and clear not, it is 2,
                // giving header_bg_yellow1 and the orange progress colour.
                when (optimizedCount.element) {
                    // Each case clears systemUiVisibility to 0, dropping any light status or
                    // navigation bar flags, so the system bar icons stay light over the coloured
                    // bar.
                    0 -> {
                        // Задний фон
                        binding.headerBgView.setBackgroundResource(R.drawable.header_bg_red1)
                        binding.progressInner.setCardBackgroundColor(Color.parseColor("#FF3E52"))
                        // Цвет статус бара
                        activity.window.decorView.systemUiVisibility = 0
                        activity.window.statusBarColor = DeviceCleaner.getColor(activity, R.color.status_bar_color1)
                        activity.window.navigationBarColor = DeviceCleaner.getColor(activity, R.color.colorBlack)
                    }
                    1 -> {
                        // Задний фон
                        binding.headerBgView.setBackgroundResource(R.drawable.header_bg_red2)
                        binding.progressInner.setCardBackgroundColor(Color.parseColor("#FF3E52"))
                        // Цвет статус бара
                        activity.window.decorView.systemUiVisibility = 0
                        activity.window.statusBarColor = DeviceCleaner.getColor(activity, R.color.status_bar_color2)
                        activity.window.navigationBarColor = DeviceCleaner.getColor(activity, R.color.colorBlack)
                    }
                    2 -> {
                        // Задний фон
                        binding.headerBgView.setBackgroundResource(R.drawable.header_bg_yellow1)
                        binding.progressInner.setCardBackgroundColor(Color.parseColor("#FA9C06"))
                        // Цвет статус бара
                        activity.window.decorView.systemUiVisibility = 0
                        activity.window.statusBarColor = DeviceCleaner.getColor(activity, R.color.status_bar_color3)
                        activity.window.navigationBarColor = DeviceCleaner.getColor(activity, R.color.colorBlack)
                    }
                    3 -> {
                        // Задний фон
                        binding.headerBgView.setBackgroundResource(R.drawable.header_bg_yellow2)
                        binding.progressInner.setCardBackgroundColor(Color.parseColor("#FA9C06"))
                        // Цвет статус бара
                        activity.window.decorView.systemUiVisibility = 0
                        activity.window.statusBarColor = DeviceCleaner.getColor(activity, R.color.status_bar_color4)
                        activity.window.navigationBarColor = DeviceCleaner.getColor(activity, R.color.colorBlack)
                    }
                    else -> {
                        // Скрываем заголовок
                        binding.longRedTextTop.visibility = View.INVISIBLE
                        // С тестом безопасности плиток пять, цвет зависит от пятой
                        if (AppPrefs.getInt(0, "test_security_new") == 1) {
                            // In this branch optimizedCount is at least 4; the header stays yellow
                            // until every shown tile, the security tile too when it is shown, is
                            // optimized.
                            if (optimizedCount.element < tileCount.element) {
                                // Example: security shown but not optimized, all four others
                                // optimized, gives count 4 against tileCount 5, so the header
                                // stays yellow. If the security flag is on but the tile is hidden,
                                // tileCount stays 4, and 4 of 4 turns it green.
                                binding.headerBgView.setBackgroundResource(R.drawable.header_bg_yellow2)
                                binding.progressInner.setCardBackgroundColor(Color.parseColor("#FA9C06"))
                                // Цвет статус бара
                                activity.window.decorView.systemUiVisibility = 0
                                activity.window.statusBarColor = DeviceCleaner.getColor(activity, R.color.status_bar_color4)
                                activity.window.navigationBarColor = DeviceCleaner.getColor(activity, R.color.colorBlack)
                            } else {
                                binding.headerBgView.setBackgroundResource(R.drawable.header_bg_green)
                                binding.progressInner.setCardBackgroundColor(Color.parseColor("#7EB236"))
                                // Цвет статус бара
                                activity.window.decorView.systemUiVisibility = 0
                                activity.window.statusBarColor = DeviceCleaner.getColor(activity, R.color.status_bar_color5)
                                activity.window.navigationBarColor = DeviceCleaner.getColor(activity, R.color.colorBlack)
                            }
                        } else {
                            binding.headerBgView.setBackgroundResource(R.drawable.header_bg_green)
                            binding.progressInner.setCardBackgroundColor(Color.parseColor("#7EB236"))
                            // Цвет статус бара
                            activity.window.decorView.systemUiVisibility = 0
                            activity.window.statusBarColor = DeviceCleaner.getColor(activity, R.color.status_bar_color5)
                            activity.window.navigationBarColor = DeviceCleaner.getColor(activity, R.color.colorBlack)
                        }
                    }
                }
            }
            else -> {
                // Uses the same thresholds as the header variant, but sets only the progress card
                // colour from colour resources. The window bars and header are left untouched.
                when (optimizedCount.element) {
                    0 -> {
                        binding.progressInner.setCardBackgroundColor(DeviceCleaner.getColor(activity, R.color.colorMainScreenProgress1))
                    }
                    1 -> {
                        binding.progressInner.setCardBackgroundColor(DeviceCleaner.getColor(activity, R.color.colorMainScreenProgress2))
                    }
                    2 -> {
                        binding.progressInner.setCardBackgroundColor(DeviceCleaner.getColor(activity, R.color.colorMainScreenProgress3))
                    }
                    3 -> {
                        binding.progressInner.setCardBackgroundColor(DeviceCleaner.getColor(activity, R.color.colorMainScreenProgress4))
                    }
                    else -> {
                        // Скрываем заголовок
                        binding.longRedTextTop.visibility = View.INVISIBLE
                        // С тестом безопасности плиток пять, цвет зависит от пятой
                        if (AppPrefs.getInt(0, "test_security_new") == 1) {
                            // Same rule as the header variant: progress colour 5 only when every
                            // shown tile, security included when visible, is optimized.
                            if (optimizedCount.element < tileCount.element) {
                                binding.progressInner.setCardBackgroundColor(DeviceCleaner.getColor(activity, R.color.colorMainScreenProgress4))
                            } else {
                                binding.progressInner.setCardBackgroundColor(DeviceCleaner.getColor(activity, R.color.colorMainScreenProgress5))
                            }
                        } else
                            binding.progressInner.setCardBackgroundColor(DeviceCleaner.getColor(activity, R.color.colorMainScreenProgress5))
                    }
                }
            }
        }

        // The listener gets the same IntRef objects filled above, not copies of their values. It
        // runs after layout, when the progress card has real dimensions.
        binding.progressOuter.viewTreeObserver.addOnGlobalLayoutListener(ProgressCardLayoutListener(this, optimizedCount, tileCount, activity))

        // The number comments give each list tile's role. The security tile gets a listener even
        // when GONE, but a GONE view receives no clicks.
        binding.speedItem.setOnClickListener(ListSpeedClickListener(activity))// 1. Speed
        binding.energyItem.setOnClickListener(ListEnergyClickListener(activity))// 2. Battery
        binding.tempItem.setOnClickListener(ListTempClickListener(activity))// 3. Temperature
        binding.clearItem.setOnClickListener(ListCleaningClickListener(activity))// 4. Cleaning
        binding.securityItem.setOnClickListener(ListSecurityClickListener(activity))// 5. Security

        binding.tileMenuItemSpeed.setOnClickListener(TileSpeedOrPolicyClickListener(0, activity))
        binding.tileMenuItemEnergy.setOnClickListener(ScreenClickListener(0, activity))
        binding.tileMenuItemTemp.setOnClickListener(TileTempOrContactsClickListener(0, activity))
        binding.tileMenuItemClear.setOnClickListener(TileCleaningClickListener(activity))

        // Both preference-gated blocks below default to true, so they are shown unless the key was
        // stored as false.
        if (AppPrefs.getBoolean("add_home_2", true)) {
            // From API 24 (N) the one-argument Html.fromHtml is deprecated, so HtmlFormatter
            // handles newer versions and the deprecated call is kept only for older ones.
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlFormatter.toSpanned(getString(R.string.home_text))
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(getString(R.string.home_text))
            }
            // SPANNABLE buffer type keeps the HTML styling spans on the text.
            binding.text.setText(spanned, TextView.BufferType.SPANNABLE)
        } else {
            // Скроем лишнее
            binding.text.visibility = View.GONE
        }

        if (AppPrefs.getBoolean("add_home_1", true)) {
            // An empty scan result hides the container instead of leaving it blank.
            val installedApps = DeviceCleaner.scanInstalledApps(activity)
            if (installedApps.size > 0) {
                // Очистим список
                binding.recyclerMainContainer.removeAllViews()

                for (installedApp in installedApps) {
                    // inflate adds each row to the container at once.
                    val item = RecyclerItemBinding.inflate(LayoutInflater.from(binding.recyclerMainContainer.context), binding.recyclerMainContainer)
                    // Each scanned entry supplies a name and a ready-made size string, which are
                    // shown as given.
                    item.firstText.text = installedApp.name
                    item.secondText.text = installedApp.sizeText
                }
            } else {
                binding.recyclerMainContainer.visibility = View.GONE
            }
        } else {
            binding.recyclerMainContainer.visibility = View.GONE
        }

        if (AppPrefs.getBoolean("add_home_3", true)) {
            binding.mainPolicyBtn.visibility = View.VISIBLE
            binding.mainContactsBtn.visibility = View.VISIBLE
            binding.mainPolicyBtn.setOnClickListener(MainPolicyClickListener(this))
            binding.mainContactsBtn.setOnClickListener(ContactsOrPolicyOkClickListener(0, this))
        } else {
            binding.mainPolicyBtn.visibility = View.GONE
            binding.mainContactsBtn.visibility = View.GONE
        }

        if (AppPrefs.getBoolean("add_home_4", true)) {

            // When rated, the block is hidden, but the star listeners below are still attached to
            // its children.
            val isRated = AppPrefs.getBoolean("rating_is_set", false)

            if (isRated)
                binding.rating.visibility = View.GONE // Скрываем блок оценки
            else
                binding.rating.visibility = View.VISIBLE // Показываем блок оценки

            // A single IntRef shared by every star listener, starting at 0. Each listener also
            // gets its own child index, so they can all read and write the same selected position.
            val clickedPosition = Ref.IntRef()

            // One listener per child of ratingItems. The number of stars is whatever the layout
            // contains.
            for (i in 0 until binding.ratingItems.childCount) {
                binding.ratingItems.getChildAt(i).setOnClickListener(RatingStarClickListener(clickedPosition, i, this, activity))
            }
        } else
            binding.rating.visibility = View.GONE

        // The list holds only unoptimized tiles' buttons, so with everything optimized it is empty
        // and nothing pulses.
        if (AppPrefs.getInt(0, "test_pulse_buttons_new") == 1) {
            // Пульсируют кнопки неоптимизированных плиток
            recursionAnimateRedButtons(listOfTextView)
        }
    }

    /**
     * Поочерёдная пульсирующая анимация кнопок из списка,
     * если представление создано и список не пуст
     */
    fun recursionAnimateRedButtons(list: ArrayList<TextView>) {
        // The view null check comes first, because viewLifecycleOwner throws when the fragment has
        // no view. A call after the view is destroyed therefore returns without effect.
        if (null != view) {
            if (list.isNotEmpty()) {
                // The count is taken once, before launching, and each end action receives it along
                // with the same list.
                val count = list.size // Количество кнопок в списке

                // The coroutine runs in the view's lifecycle scope, so it is cancelled when the
                // view is destroyed, stopping any pending delays.
                viewLifecycleOwner.lifecycleScope.launch {
                    for ((index, button) in list.withIndex()) {
                        // The delays add up, so buttons start 600 ms apart. With three buttons,
                        // shrinking begins at about 600, 1200 and 1800 ms.
                        delay(600L)
                        // Shrinks the button to 89% over 300 ms. The end action receives the
                        // button, its index, the count, the fragment and the list.
                        button.animate().scaleX(0.89f).scaleY(0.89f).setDuration(300L).withEndAction(ScaleAnimationRunnable(button, index, count, this@MainFragment, list)).start()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Returns a new list of keys for the tiles still unoptimized, in the order speed, energy,
         * temp, clear, security. When everything counted is optimized, the list is empty.
         */
        fun getUnoptimizedItems(): ArrayList<String> {
            val list = ArrayList<String>()

            if (!AppPrefs.isSpeedOptimized()) {
                list.add("speed")
            }

            if (!AppPrefs.isBatteryOptimized()) {
                list.add("energy")
            }

            if (!AppPrefs.isTempOptimized()) {
                list.add("temp")
            }

            if (!AppPrefs.isClearOptimized()) {
                list.add("clear")
            }

            // Security is listed under the same conditions that show its tile with an active
            // button: the test flag is 1, security_need_show_button is at least 2, and it is not
            // yet optimized.
            if (AppPrefs.getInt(0, "test_security_new") == 1 && !AppPrefs.isSecurityOptimized()) {
                if (AppPrefs.getInt(0, "security_need_show_button") >= 2) {
                    list.add("security")
                }
            }

            return list
        }
    }
}
