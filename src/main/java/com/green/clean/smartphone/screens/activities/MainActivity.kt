package com.green.clean.smartphone.screens.activities

import base.ClickTarget

class MainActivity : ClickTarget()
